package com.welmenia.games;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7F050021;

    public static int color1 = 0x7F050034;

    public static int color2 = 0x7F050035;

    public static int color3 = 0x7F050036;

    public static int color3sf = 0x7F050037;

    public static int colorasdsf = 0x7F050038;

    public static int purple_200 = 0x7F050348;

    public static int purple_500 = 0x7F050349;

    public static int purple_700 = 0x7F05034A;

    public static int teal_200 = 0x7F050357;

    public static int teal_700 = 0x7F050358;

    public static int white = 0x7F05036A;

    private color() {}
  }

  public static final class drawable {
    public static int activate = 0x7F070078;

    public static int enablew = 0x7F07009B;

    public static int enablew2 = 0x7F07009C;

    public static int ic_baseline_ac_unit_24 = 0x7F0700A0;

    public static int ic_baseline_fact_check_24 = 0x7F0700A1;

    public static int ic_launcher_background = 0x7F0700AB;

    public static int ic_launcher_foreground = 0x7F0700AC;

    public static int img = 0x7F0700B5;

    public static int imgg = 0x7F0700B6;

    public static int imggg = 0x7F0700B7;

    public static int imgggg = 0x7F0700B8;

    public static int wassss = 0x7F0701FA;

    private drawable() {}
  }

  public static final class font {
    public static int beba = 0x7F080000;

    public static int limelight = 0x7F080001;

    private font() {}
  }

  public static final class id {
    public static int aaffssddf = 0x7F09000E;

    public static int aghdfhkh = 0x7F09004B;

    public static int agwdv = 0x7F09004C;

    public static int bdfhj = 0x7F090060;

    public static int bdfjhd = 0x7F090061;

    public static int bfgjk = 0x7F090066;

    public static int bhk = 0x7F090067;

    public static int chjsaghgh = 0x7F090086;

    public static int dfgrtu745623 = 0x7F0900AC;

    public static int dfhhgkfhk = 0x7F0900AD;

    public static int dfsg43qgearg = 0x7F0900AE;

    public static int djaghjjj = 0x7F0900B7;

    public static int easfdgfhjj = 0x7F0900C4;

    public static int fdhfghdgfd = 0x7F0900D4;

    public static int fgdfgjfg = 0x7F0900D5;

    public static int fhhkhk = 0x7F0900D6;

    public static int fhjklllll = 0x7F0900D7;

    public static int gdhfgj = 0x7F0900E8;

    public static int hhfghfjf = 0x7F0900F2;

    public static int kdkjsshf = 0x7F09010D;

    public static int kjfdf = 0x7F09010E;

    public static int llakka = 0x7F09011A;

    public static int sdfdfhfdggjfj = 0x7F09025F;

    public static int sdhdjfghf = 0x7F090260;

    public static int slahafffd = 0x7F090277;

    public static int tvhgkl = 0x7F0902C6;

    private id() {}
  }

  public static final class layout {
    public static int activi_main = 0x7F0C001C;

    public static int activit_main = 0x7F0C001D;

    public static int activity_main = 0x7F0C001E;

    public static int activity_main_activi_all = 0x7F0C001F;

    public static int activity_main_activityy = 0x7F0C0020;

    public static int activity_main_activityy2 = 0x7F0C0021;

    public static int activity_main_activityyy = 0x7F0C0022;

    public static int activity_main_activityyyy = 0x7F0C0023;

    public static int alert_main = 0x7F0C0024;

    public static int alert_mains = 0x7F0C0025;

    public static int lsllsakage = 0x7F0C003B;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7F0E0000;

    public static int ic_launcher_round = 0x7F0E0001;

    private mipmap() {}
  }

  public static final class string {
    public static int app_desc = 0x7F11001D;

    public static int app_desc2 = 0x7F11001E;

    public static int app_desc3 = 0x7F11001F;

    public static int app_desc3n = 0x7F110020;

    public static int app_desc4n = 0x7F110021;

    public static int app_desc5n = 0x7F110022;

    public static int app_desc6n = 0x7F110023;

    public static int app_desc7n = 0x7F110024;

    public static int app_name = 0x7F110025;

    private string() {}
  }

  public static final class style {
    public static int Theme_ChezGames = 0x7F120223;

    public static int akjfjgaf = 0x7F120469;

    public static int jkgl = 0x7F12046A;

    public static int shhajdd = 0x7F120470;

    private style() {}
  }

  public static final class xml {
    public static int pathsave = 0x7F140001;

    private xml() {}
  }
}
