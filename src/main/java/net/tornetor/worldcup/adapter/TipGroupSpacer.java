/*
 * Declares an empty package-private class with no fields or methods.
 */
package net.tornetor.worldcup.adapter;

class TipGroupSpacer {
}
