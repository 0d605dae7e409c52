package app.font;

import java.util.Random;

/**
 * 随机数生成器封装类
 * 提供可复用的随机数生成功能
 */
public final class RandomSource {
    private static Random rng;
    
    /**
     * 生成指定范围内的随机索引
     * @param maxIndex 最大索引值(不包含)
     * @return 0到maxIndex-1之间的随机数
     */
    public static int nextIndex(int maxIndex) {
        // Created on first use and then reused.
        if (rng == null) {
            rng = new Random();
        }
        // maxIndex must be nonzero, or % throws ArithmeticException.
        return Math.abs(rng.nextInt()) % maxIndex;
    }
}
