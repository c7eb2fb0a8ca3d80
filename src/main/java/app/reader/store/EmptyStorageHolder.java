/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package app.reader.store;

public class EmptyStorageHolder {
}
