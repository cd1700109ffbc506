/*
 * Provides locale-aware sorting helpers. getCollator picks a Chinese or English Collator from the
 * current ResLanguageTools language. sortVector chooses that collator, RoseObjCollator or natural
 * ordering from the first element's type. getIndex looks a string up in the sorted copy.
 */
package rose.res.sys;

import java.text.Collator;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import rose.res.resLanguage.ResLanguageTools;
import rose.res.util.ResObject;

/**
 * Description: 跟比较有关的函数封装 </br>
 */
public class ResComparator {
    final static Collator collator_cn = Collator.getInstance(Locale.CHINA);
    final static Collator collator_en = Collator.getInstance(Locale.ENGLISH);
    final static RoseObjCollator collator_rose = new RoseObjCollator();

    public static Collator getCollator() {
        if (ResLanguageTools.getLanguage().equals(ResLanguageTools.LANG_CHINESE)) {
            return collator_cn;
        }
        else
        {
            return collator_en;
        }
    }
    
    /**
     * Description: 排序，返回排好序的新 Vector
     * @param vec
     */
    public static <T> Vector<T> sortVector(Vector<T> vec) {
        // A null vector gives null, and an empty one gives a new empty vector.
        if (vec == null) {
            return null;
        }
        
        T[] arr = (T[]) vec.toArray();
        if (arr.length > 0) {
            // Only the first element's type selects the comparator, so all elements are expected
            // to share it.
            if (arr[0] instanceof String) {
                Arrays.sort(arr, getCollator());
            } else if(arr[0] instanceof ResObject) {
                // Elements are copied into a ResObject array so RoseObjCollator can sort them,
                // then written back in sorted order.
                ResObject[] rArr = new ResObject[arr.length];
                for(int i =0;i<arr.length; i++)
                {
                    rArr[i] = (ResObject)arr[i]; 
                }
                Arrays.sort(rArr, collator_rose);
                for(int i =0;i<arr.length; i++)
                {
                    arr[i] = (T)rArr[i];
                }
            } else {
                // Natural ordering requires Comparable elements; for example, Integers 23, 5, 100
                // become 5, 23, 100.
                Arrays.sort(arr);               
            }
        }
        // Vector.toArray copied the elements, so the caller's vector keeps its order.
        return new  Vector<T>(Arrays.asList(arr));
    }
    
    public static String[] sortString(String[] strings) {
        // Sorts the passed array in place and returns the same array.
        Arrays.sort(strings, getCollator());
        return strings;
    }


    public static int getIndex(Vector<String> vec, String str) {
        // The position is taken in the sorted copy, and -1 means str is absent.
        Vector<String> vecStr = sortVector(vec);
        return vecStr.indexOf(str);
    }
    
    public static String[] testSort()
    {
        Collator cmp = Collator.getInstance(Locale.CHINA);
        
        String[] arr = new String[]{"rep", "ym", "张三", "李四", "王五", "赵六", "JAVA", "123", "$%$#", "哈哈A", "1哈哈A", "1哈哈b", "1哈哈a","哈哈", "哈"
        };
        
        Integer[] arrInt = {
                4, 5, 6, 23, 11, 22, 5, 77, 88, 100
        };
        List<String> list = Arrays.asList(arr);
        
        System.out.println(ResComparator.sortVector(new Vector<String>(list)));
        System.out.println(list);
        
        // Arrays.asList is backed by arr, so this in-place sort also reorders list, and the two
        // prints of list show the order before and after.
        Arrays.sort(arr, cmp);
        System.out.println(list);
        
        System.out.println(ResComparator.sortVector(new Vector<Integer>(Arrays.asList(arrInt))));
        
        return null;
    }
}
