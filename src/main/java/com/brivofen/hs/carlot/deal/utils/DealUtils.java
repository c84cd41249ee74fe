/*
 * Holds a public static array of ten fixed int values shared across callers.
 */
package com.brivofen.hs.carlot.deal.utils;

public class DealUtils {
    public static int[] markers ={
            2130903286, 2130903288, 2130903289, 2130903290,
            2130903291, 2130903292, 2130903293, 2130903294,
            2130903295, 2130903287
    };
}
