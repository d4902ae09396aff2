/*
 * Holds the server endpoint URLs. Each is built by appending a path to one shared base URL, except
 * the image address, which points to a separate host.
 */
package com.branetor.walker.util;

public class XiaoMeiApi {
    /**
     * Changing this base changes every endpoint below except Image_path.
     */
    public final static String public_url = "http://app.server.example:8090/mv-app-server";
    /**
     * This path and several others end in a slash, so any segment concatenated onto them follows
     * it directly. GETARTISTLIST and GETTHEMELIST do not end in a slash.
     */
    public final static String GETMVLIST = public_url + "/mvlist/";
    public final static String GETARTISTLIST = public_url + "/artist/list";
    public final static String GETARTISTMVLIST = public_url + "/artist/ids/";
    public final static String GETTHEMELIST = public_url + "/theme/list";
    public final static String GETTHEMEMVLIST = public_url + "/theme/ids/";
    public final static String MVDETAIL = public_url + "/mv/";
    public final static String FEEDBACK = public_url + "/company.getCompanyMerchantList";
    public final static String SEARCH = public_url + "/mvlist/search/";
    public final static String SEARCHKEYWORDS = public_url + "/searchkeywords/";

    /**
     * Not derived from public_url, so image addresses stay on this host when the base URL changes.
     */
    public final static String Image_path = "http://img.server.example/img/main/job/";
    public final static String GETYADVERTISE = public_url + "/Advertise/findAdvertise.action";

    public final static String CHECKVERSION = public_url + "/update/";
}
