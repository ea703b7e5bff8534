// Stand-in: Jade.
package snownee.jade.api;

public interface IBlockComponentProvider extends IComponentProvider<BlockAccessor> { }
