package th.co.jalnevia.bullvpn.utils;

import java.text.DecimalFormat;

public final class ConnectionTools {

  /*
   * return formatted KB, MB, etc depending on the value of supplied bytes
   */
  public static String bytesToSize(long sizeInBytes) {
    double k = 1024;  // 1 KiloByte
    double m = k*k;   // 1 MegaByte
    double g = m*k;   // 1 GigaByte
    double t = g*k;   // 1 TeraByte
    String double_string;
    // Always prints two decimals, even for plain bytes. The decimal separator follows the default
    // locale, so the result can read 1,50 KB.
    DecimalFormat df = new DecimalFormat("0.00");

    // Each unit is computed up front; for example 1536 bytes gives kb = 1.5, which prints as 1.50
    // KB.
    double tb = (double) sizeInBytes / (double) t;
    double gb = (double) sizeInBytes / (double) g;
    double mb = (double) sizeInBytes / (double) m;
    double kb = (double) sizeInBytes / (double) k;
    double b  = (double) sizeInBytes;

    // pick the largest unit that keeps the value above 1
    if (tb > 1) {
      double_string = df.format(tb).concat(" TB");
    } else if (gb > 1) {
      double_string = df.format(gb).concat(" GB");
    } else if (mb > 1) {
      double_string = df.format(mb).concat(" MB");
    } else if (kb > 1) {
      double_string = df.format(kb).concat(" KB");
    } else {
      // Zero and negative sizes end up here, so 0 gives 0.00 B. Exactly 1024 also lands here,
      // because every test is strictly greater than 1.
      double_string = df.format(b).concat(" B");
    }

    return double_string;
  }
}
