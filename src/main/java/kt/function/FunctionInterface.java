package kt.function;

/**
 * 功能区动作事件
 */
public interface FunctionInterface {

}
