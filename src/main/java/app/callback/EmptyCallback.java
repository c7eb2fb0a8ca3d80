package app.callback;

/**
 * 没有回调方法
 */
public interface EmptyCallback {
}
