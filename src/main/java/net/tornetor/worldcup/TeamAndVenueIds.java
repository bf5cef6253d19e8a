package net.tornetor.worldcup;

/**
 * Each value is one more than the one before it, in the order listed, which is alphabetical by
 * name. The 45 values run from 2130968576 to 2130968620. Adding or reordering names without
 * renumbering breaks the one-step sequence, and two names sharing a value could not be told apart.
 */
public final class TeamAndVenueIds {

	public static final int algeria = 2130968576;
	public static final int argentina = 2130968577;
	public static final int australia = 2130968578;
	public static final int belgium = 2130968579;
	public static final int belo_horizonte = 2130968580;
	public static final int bosnia = 2130968581;
	public static final int brasilia = 2130968582;
	public static final int brazil = 2130968583;
	public static final int cameroon = 2130968584;
	public static final int chile = 2130968585;
	public static final int client = 2130968586;
	public static final int colombia = 2130968587;
	public static final int costa_rica = 2130968588;
	public static final int cote_divoire = 2130968589;
	public static final int croatia = 2130968590;
	public static final int cuiaba = 2130968591;
	public static final int curitiba = 2130968592;
	public static final int ecuador = 2130968593;
	public static final int england = 2130968594;
	public static final int fortaleza = 2130968595;
	public static final int france = 2130968596;
	public static final int germany = 2130968597;
	public static final int ghana = 2130968598;
	public static final int greece = 2130968599;
	public static final int honduras = 2130968600;
	public static final int iran = 2130968601;
	public static final int italy = 2130968602;
	public static final int japan = 2130968603;
	public static final int korea = 2130968604;
	public static final int manaus = 2130968605;
	public static final int mexico = 2130968606;
	public static final int natal = 2130968607;
	public static final int netherlands = 2130968608;
	public static final int nigeria = 2130968609;
	public static final int porto_alegre = 2130968610;
	public static final int portugal = 2130968611;
	public static final int recife = 2130968612;
	public static final int rio = 2130968613;
	public static final int russia = 2130968614;
	public static final int salvador = 2130968615;
	public static final int sao_paulo = 2130968616;
	public static final int spain = 2130968617;
	public static final int switzerland = 2130968618;
	public static final int uruguay = 2130968619;
	public static final int usa = 2130968620;
}
