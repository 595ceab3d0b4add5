/*
 * Holds a fixed, public array of six attribute resource ids shared as one constant.
 */
package com.valderex.mojilock;

/**
 * Attribute ids for resources
 */
public final class AttrIds {

    public static final int[] attrIds = new int[] {
            2130903302,
            2130903531,
            2130903604,
            2130903692,
            2130903832,
            2130903833
    };

}
