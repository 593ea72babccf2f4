/*
 * Holds the server base address and the H5 page addresses that are built from it.
 */
package com.velnelio.library_common.comfig;

public class InterfaceConfig {

    public static final String[] URLS= {"http://www.app-host.example","http://www.app-host.example"};
    /**
     * The system property app.baseurl overrides the default, URLS[0]; it is read once when the
     * class loads.
     */
    public static final String BASEURL=System.getProperty("app.baseurl", URLS[0]);


    //调用相应的url合成h5访客邀请路径，注意token以真实的参数传递进去${token}
    public static final String VISITOR_INVITATION_URL = BASEURL + "/app-h5/#/pages/service/invite/index?token=${token}";
    //功能介绍
    public static final String FUNCTION_INTRODUCTION_URL = BASEURL + "/app-h5/#/pages/aboutus/intro?token=${token}";
    //关于我们
    public static final String ABOUT_US_URL = BASEURL + "/app-h5/#/pages/aboutus/index?token=${token}";


}
