/*
 * Declares an empty class that holds no fields, methods or state.
 */
package com.app.valentinesday.masking;

public class TestActivity {
}
