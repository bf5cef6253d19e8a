/*
 * Exposes each bundled raw resource as a public int constant named after the resource and copied
 * from the generated R.raw class. The entries cover national teams, host cities and one client
 * file, listed alphabetically.
 */
package net.tornetor.worldcup;

/**
 * The bundled raw files by the names ImageLoader looks up through reflection: the flags and
 * stadium pictures, and the client key store.
 */
public final class TeamAndVenueIds {

	/**
	 * Each value is read from R.raw at class initialization, so it follows whatever id the build
	 * generates. A field name must match the resource name exactly for a lookup by name to find
	 * the same file.
	 */
	public static final int algeria = R.raw.algeria;
	public static final int argentina = R.raw.argentina;
	public static final int australia = R.raw.australia;
	public static final int belgium = R.raw.belgium;
	public static final int belo_horizonte = R.raw.belo_horizonte;
	public static final int bosnia = R.raw.bosnia;
	public static final int brasilia = R.raw.brasilia;
	public static final int brazil = R.raw.brazil;
	public static final int cameroon = R.raw.cameroon;
	public static final int chile = R.raw.chile;
	/**
	 * client is the one entry that is neither a team nor a host city; it sits here only because of
	 * alphabetical order.
	 */
	public static final int client = R.raw.client;
	public static final int colombia = R.raw.colombia;
	public static final int costa_rica = R.raw.costa_rica;
	public static final int cote_divoire = R.raw.cote_divoire;
	public static final int croatia = R.raw.croatia;
	public static final int cuiaba = R.raw.cuiaba;
	public static final int curitiba = R.raw.curitiba;
	public static final int ecuador = R.raw.ecuador;
	public static final int england = R.raw.england;
	public static final int fortaleza = R.raw.fortaleza;
	public static final int france = R.raw.france;
	public static final int germany = R.raw.germany;
	public static final int ghana = R.raw.ghana;
	public static final int greece = R.raw.greece;
	public static final int honduras = R.raw.honduras;
	public static final int iran = R.raw.iran;
	public static final int italy = R.raw.italy;
	public static final int japan = R.raw.japan;
	public static final int korea = R.raw.korea;
	public static final int manaus = R.raw.manaus;
	public static final int mexico = R.raw.mexico;
	public static final int natal = R.raw.natal;
	public static final int netherlands = R.raw.netherlands;
	public static final int nigeria = R.raw.nigeria;
	public static final int porto_alegre = R.raw.porto_alegre;
	public static final int portugal = R.raw.portugal;
	public static final int recife = R.raw.recife;
	public static final int rio = R.raw.rio;
	public static final int russia = R.raw.russia;
	public static final int salvador = R.raw.salvador;
	public static final int sao_paulo = R.raw.sao_paulo;
	public static final int spain = R.raw.spain;
	public static final int switzerland = R.raw.switzerland;
	public static final int uruguay = R.raw.uruguay;
	/**
	 * A raw file added without a matching field here cannot be reached through this class.
	 */
	public static final int usa = R.raw.usa;
}
