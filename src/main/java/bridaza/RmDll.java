/*
 * Computes a concentration value for a list of integers. The value range is split into at most ten
 * buckets. The result is a weighted mean in which each value counts once per member of its bucket,
 * so values in crowded buckets dominate. Example: [1,2,2,10] gives buckets {1},{2,2},{10}, result
 * = 1·1 + 2·(2+2) + 1·10 = 19, weight = 1+4+1 = 6, and 19/6 = 3.
 */
package bridaza;

import java.util.ArrayList;

public class RmDll {
    
    /**
     * 
     * @param vec 需要统计的数据列表
     * @return 返回统计后的值
     */
    public static int getStatisValue(ArrayList<Integer> vec) {
        
        int size = vec.size();
        if (size == 0) {
            // An empty list yields -1, which keeps it apart from the 0 the inner method returns
            // for zero length.
            return -1;
        }
        
        int[] array = new int[size];
        
        for (int i = 0; i < size; i++) {
            array[i] = vec.get(i);
        }
        
        return innerGetStatisValue(array, size);
    }
    
    /** 
     * 离散程度  求聚合度
     * 
     * @param array
     * @param arrLen
     */
    private static int innerGetStatisValue(int[] array, int arrLen) {
        if (arrLen == 0) {
            return 0;
        }
        
        // Starts at 4294967295, above any int, so the first element always replaces it.
        long minValue = 0xFFFFFFFFL;
        long maxValue = 0;
        
        int i;
        
        for (i = 0; i < arrLen; i++) {
            if (minValue > array[i]) {
                minValue = array[i];
            }
            if (maxValue < array[i]) {
                maxValue = array[i];
            }
        }
        
        
        if (maxValue == minValue) {
            // When all values are equal the range is zero, and that common value is returned
            // before any bucket is sized.
            return (int) minValue;
        }
        
        int dataLen;
        int interval;
        
        // Above a range of 10, ten buckets of width range/10 (floored) are used. With a range of
        // 25 the width is 2, so the maximum computes index 12 and is clamped to bucket 9 below.
        if ((maxValue - minValue) > 10) {
            dataLen = 10;
            interval = (int) ((maxValue - minValue) / 10);
        } else {
            dataLen = (int) (maxValue - minValue + 1);
            interval = 1;
        }
        
        int[] pIndexList = new int[dataLen];
        
        for (i = 0; i < dataLen; i++) {
            pIndexList[i] = 0;
        }
        
        // Flat 2-D storage: bucket i owns slots i*arrLen onward, enough room even if every value
        // falls into one bucket.
        long[] pValueDataList = new long[dataLen * arrLen];
        
        for (i = 0; i < arrLen; i++) {
            int index = (int) ((array[i] - minValue) / interval);
            if (index >= dataLen) {
                index = dataLen - 1;
            }
            pValueDataList[index * arrLen + pIndexList[index]] = array[i];
            pIndexList[index]++;
        }
        
        long result = 0;
        long value = 0;
        
        
        for (i = 0; i < dataLen; i++) {
            for (int j = 0; j < pIndexList[i]; j++) {
                result += pIndexList[i] * pValueDataList[i * arrLen + j];
            }
            value += (pIndexList[i] * pIndexList[i]);
        }
        pIndexList = null;
        pValueDataList = null;
        
        // Integer division truncates the weighted mean toward zero.
        return (int) ((result / value));
        
    }
    
}
