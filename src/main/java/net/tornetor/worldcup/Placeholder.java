/*
 * Declares an empty final class with no fields or methods.
 */
package net.tornetor.worldcup;

public final class Placeholder {
}
