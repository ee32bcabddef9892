/*
 * Declares an empty abstract class with no fields or methods.
 */
package nl.zalnovik.wordon;

public abstract class R$string {
}
