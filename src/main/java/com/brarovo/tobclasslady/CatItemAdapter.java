/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.brarovo.tobclasslady;

public class CatItemAdapter {
}
