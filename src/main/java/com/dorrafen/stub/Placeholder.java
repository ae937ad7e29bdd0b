/*
 * Empty package-private class with no members or behavior.
 */
package com.dorrafen.stub;

class Placeholder {
}
