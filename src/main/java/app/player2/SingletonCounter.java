/*
 * Process-wide counter created on the first getInstance call; it starts at 1, increment adds one
 * and reset returns it to 1, so after n increments since a reset the count is n + 1.
 */
package app.player2;

public class SingletonCounter {
    private static SingletonCounter instance = null;
    private int count = 1;

    // 构造函数私有化，不允许外部实例化
    private SingletonCounter() {
    }

    // 获取单例实例的静态方法
    public static SingletonCounter getInstance() {
        if (instance == null) {
            instance = new SingletonCounter();
        }
        return instance;
    }

    // 增加计数的方法
    public void increment() {
        count++;
    }

    // 获取当前计数的方法
    public int getCount() {
        return count;
    }
    // 重置计数的方法
    public void reset() {
        count=1;
    }
}
