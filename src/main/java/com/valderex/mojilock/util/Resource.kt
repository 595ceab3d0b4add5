/*
 * Holds one value for FunctionObserver to unwrap.
 */
package com.valderex.mojilock.util

class Resource<T>(val data: T)
