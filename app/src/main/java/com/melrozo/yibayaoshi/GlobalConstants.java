package com.melrozo.yibayaoshi;

public class GlobalConstants {

    public static final String APP_NAME = "锁引";

    public static String ADID = "YOUR_AD_ID"; // 发现
    public static  int ISMI = 0; // 是否有广告 0为没有 1 为有
    /**
     * Unassigned, so it starts at 0, the "none" value.
     */
    public static  int WX_PAY; //微信支付 0为没有 1 为有
    /**
     * Slashes at both ends let this be appended straight onto a root path.
     */
    public static final String DOWNLOAD_DIR = "/Download/";

    public static  String ADID1 = "YOUR_AD_ID1";//信息流 APP开屏
    public static  String ADID2 = "YOUR_AD_ID2";// 插播
    public static  String ADID3 = "YOUR_AD_ID3"; // banner


    /**
     * 搜索框查询类型
     */
    public interface SearchType {
        //全部
        int ALL = 1;
        //案例指引
        int CASEGUIDE = 2;
        //案例分析
        int CASEANALYSIS = 3;
        //法律法规
        int LAW = 4;
        // 智能质检
        int INSPECTION = 5;
    }

    /**
     * 服务器地址
     */
    public interface URLConnect {
        String SERVER = "https://server.example/api/";
    }
}
