/*
 * Contract for an object whose ongoing work can be stopped with one call.
 */
package app.callback;

public interface Cancelable
{
    /**
     * 执行取消方法
     *
     */
    void cancel();

}
