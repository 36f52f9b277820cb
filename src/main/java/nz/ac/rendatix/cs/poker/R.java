package nz.ac.rendatix.cs.poker;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int article_title=0x7f04000a;
        public static final int articlecolor=0x7f040009;
        public static final int black=0x7f040004;
        public static final int blue=0x7f040006;
        public static final int blueback=0x7f040008;
        public static final int cachecolor=0x7f04000b;
        public static final int date_color=0x7f040003;
        public static final int gold=0x7f040007;
        public static final int gray=0x7f040005;
        public static final int orange=0x7f040000;
        public static final int transparent=0x7f040002;
        public static final int white=0x7f040001;
    }
    public static final class dimen {
        public static final int bettingChipHeightWidth=0x7f050009;
        public static final int bettingChipPotDist=0x7f050008;
        public static final int buttonsWidth=0x7f050007;
        public static final int cardHeight=0x7f050000;
        public static final int cardWidth=0x7f050001;
        public static final int cardsLeftMargin=0x7f050004;
        public static final int cardsLeftShort=0x7f050005;
        public static final int dealerButtonHeight=0x7f050006;
        public static final int holeCardDeltaX=0x7f05000f;
        public static final int holeCardDeltaXOffset=0x7f050011;
        public static final int holeCardDeltaY=0x7f050010;
        public static final int holeCardDeltaYOffset=0x7f050012;
        public static final int playerDetailsCenterOffset=0x7f05000c;
        public static final int playerDetailsOffset=0x7f05000d;
        public static final int potMarginRight=0x7f05000e;
        public static final int potWidth=0x7f050002;
        public static final int spacer=0x7f050003;
        public static final int stackHeight=0x7f05000a;
        public static final int stackWidth=0x7f05000b;
    }
    public static final class drawable {
        public static final int black_chip=0x7f020000;
        public static final int black_lozenge=0x7f020001;
        public static final int card_2c=0x7f020002;
        public static final int card_2d=0x7f020003;
        public static final int card_2h=0x7f020004;
        public static final int card_2s=0x7f020005;
        public static final int card_3c=0x7f020006;
        public static final int card_3d=0x7f020007;
        public static final int card_3h=0x7f020008;
        public static final int card_3s=0x7f020009;
        public static final int card_4c=0x7f02000a;
        public static final int card_4d=0x7f02000b;
        public static final int card_4h=0x7f02000c;
        public static final int card_4s=0x7f02000d;
        public static final int card_5c=0x7f02000e;
        public static final int card_5d=0x7f02000f;
        public static final int card_5h=0x7f020010;
        public static final int card_5s=0x7f020011;
        public static final int card_6c=0x7f020012;
        public static final int card_6d=0x7f020013;
        public static final int card_6h=0x7f020014;
        public static final int card_6s=0x7f020015;
        public static final int card_7c=0x7f020016;
        public static final int card_7d=0x7f020017;
        public static final int card_7h=0x7f020018;
        public static final int card_7s=0x7f020019;
        public static final int card_8c=0x7f02001a;
        public static final int card_8d=0x7f02001b;
        public static final int card_8h=0x7f02001c;
        public static final int card_8s=0x7f02001d;
        public static final int card_9c=0x7f02001e;
        public static final int card_9d=0x7f02001f;
        public static final int card_9h=0x7f020020;
        public static final int card_9s=0x7f020021;
        public static final int card_ac=0x7f020022;
        public static final int card_ad=0x7f020023;
        public static final int card_ah=0x7f020024;
        public static final int card_as=0x7f020025;
        public static final int card_back=0x7f020026;
        public static final int card_back_orig=0x7f020027;
        public static final int card_jc=0x7f020028;
        public static final int card_jd=0x7f020029;
        public static final int card_jh=0x7f02002a;
        public static final int card_js=0x7f02002b;
        public static final int card_kc=0x7f02002c;
        public static final int card_kd=0x7f02002d;
        public static final int card_kh=0x7f02002e;
        public static final int card_ks=0x7f02002f;
        public static final int card_qc=0x7f020030;
        public static final int card_qd=0x7f020031;
        public static final int card_qh=0x7f020032;
        public static final int card_qs=0x7f020033;
        public static final int card_tc=0x7f020034;
        public static final int card_td=0x7f020035;
        public static final int card_th=0x7f020036;
        public static final int card_ts=0x7f020037;
        public static final int dealer_button=0x7f020038;
        public static final int half_red_chip=0x7f020039;
        public static final int ic_launcher=0x7f02003a;
        public static final int poker_table=0x7f02003b;
        public static final int pot=0x7f02003c;
        public static final int pot_background2=0x7f02003d;
        public static final int quarter_black_chip=0x7f02003e;
        public static final int red_back=0x7f02003f;
        public static final int red_chip=0x7f020040;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f09000b;
        public static final int aboutMenu=0x7f09002f;
        public static final int betRaiseButton=0x7f090022;
        public static final int buttonLimit=0x7f090007;
        public static final int checkCallButton=0x7f090023;
        public static final int communityCard0=0x7f090010;
        public static final int communityCard1=0x7f09000f;
        public static final int communityCard2=0x7f09000e;
        public static final int communityCard3=0x7f090011;
        public static final int communityCard4=0x7f090012;
        public static final int deck=0x7f09000d;
        public static final int foldButton=0x7f090021;
        public static final int frameLayout1=0x7f090018;
        public static final int imageView1=0x7f09000a;
        public static final int imageView2=0x7f090002;
        public static final int imageView3=0x7f090003;
        public static final int lastActions=0x7f09002b;
        public static final int linearLayout1=0x7f090004;
        public static final int linearLayout2=0x7f09001b;
        public static final int linearLayout3=0x7f090020;
        public static final int loginLabel=0x7f090005;
        public static final int loginName=0x7f090006;
        public static final int maxCharactersLabel=0x7f090009;
        public static final int menu_settings=0x7f090030;
        public static final int newGameButton=0x7f090024;
        public static final int opponentCurrentPot=0x7f09002c;
        public static final int opponentDelaerPotLinearLayout=0x7f09001d;
        public static final int opponentHoleCard0=0x7f090014;
        public static final int opponentHoleCard1=0x7f090013;
        public static final int opponentIsDealer=0x7f09001f;
        public static final int opponentName=0x7f09001c;
        public static final int opponentStack=0x7f09001e;
        public static final int playerCurrentPot=0x7f09002a;
        public static final int playerDealerPotLinearLayout=0x7f090026;
        public static final int playerHoleCard0=0x7f090016;
        public static final int playerHoleCard1=0x7f090015;
        public static final int playerIsDealer=0x7f090028;
        public static final int playerLastMove=0x7f090029;
        public static final int playerName=0x7f090025;
        public static final int playerStack=0x7f090027;
        public static final int potBackground=0x7f090019;
        public static final int potTextView=0x7f09001a;
        public static final int resultText=0x7f09002d;
        public static final int rulesMenu=0x7f09002e;
        public static final int rulesTextView=0x7f09000c;
        public static final int stageLabel=0x7f090017;
        public static final int textView1=0x7f090000;
        public static final int textView2=0x7f090001;
        public static final int validCharactersLabel=0x7f090008;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_login=0x7f030001;
        public static final int activity_rules=0x7f030002;
        public static final int poker_table=0x7f030003;
    }
    public static final class menu {
        public static final int about_menu=0x7f080000;
        public static final int activity_about=0x7f080001;
        public static final int activity_rules=0x7f080002;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int game_ai_link=0x7f06000d;
        public static final int hello_world=0x7f06000b;
        public static final int limited_poker_button_text=0x7f060004;
        public static final int login_description_text=0x7f060003;
        public static final int max_length_text=0x7f060007;
        public static final int menu_settings=0x7f060001;
        public static final int new_game=0x7f06000a;
        public static final int rules=0x7f060010;
        public static final int rules_title=0x7f06000f;
        public static final int title_activity_about=0x7f06000c;
        public static final int title_activity_game_test_activity=0x7f060008;
        public static final int title_activity_login=0x7f060002;
        public static final int title_activity_play_poker=0x7f060009;
        public static final int unlimited_poker_button_text=0x7f060005;
        public static final int uoa_info=0x7f06000e;
        public static final int valid_characters_text=0x7f060006;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}
