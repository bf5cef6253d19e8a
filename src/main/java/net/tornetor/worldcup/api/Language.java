/*
 * Twelve language constants; each name is the lowercase code itself, so name() gives the value.
 */
package net.tornetor.worldcup.api;

/**
 * The languages the tip server answers in; sent as each request's "lang".
 */
public enum Language {
	en, pl, de, it, cs, da, tr, pt, nl, es, fr, no
}
