/*
 * Turns the game's analytics callbacks into ZeusOSAnalytics calls. Login sets a default player_id
 * parameter, and rewards and purchases become props obtain and consume reports. Mission begin and
 * completion become level enter and win reports, event ids are routed to named custom events, and
 * ad revenue is sent both as a custom event and as an Adjust report. Most callbacks receive
 * positional String arrays whose slots each method reads by index. _onEvent turns flat key/value
 * arrays into a Bundle, and msgbox logs each step through SDKWrapper.n7jlog. The static ins points
 * to the most recently constructed object.
 */
package log;

import android.content.Context;
import android.os.Bundle;

import com.zeusos.base.analytics.api.ZeusOSAnalytics;
import com.zeusos.base.api.AdPlatform;

import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;

public class YunbuLog implements LogBase {
    /**
     * getInstance returns null until a constructor has run, and after that the newest object.
     */
    private static YunbuLog ins;
    public static YunbuLog getInstance(){return  ins;}

    public YunbuLog(Context ctx,String config) { ins=this;  init(ctx, config);}
    private void msgbox(String msg){SDKWrapper.n7jlog("YunbuLog:"+msg);}

    @Override
    public void init(Context ctx,String config) {
    }

    @Override
    public void onPause() {}

    @Override
    public void onResume() {}

    @Override
    public void onLogin(String []ds) {
        // The player id is the seventh slot, ds[6]; arrays with 6 or fewer entries report "0".
        String player_id="0";
        if(ds.length>6) player_id=ds[6];
        Bundle ps=new Bundle();
        ps.putString("player_id",player_id);
        msgbox("onLogin:"+player_id);
        ZeusOSAnalytics.getInstance().setDefaultParams(ps);
    }

    @Override
    public void onChargeRequest(JLog.PAY_DATA pay_data) {}
    @Override
    public void onPayOK_java(Object ds) {}
    @Override
    public void onChargeSuccess(String[] ds) {}
    @Override
    public void onReward(String[] ds) {
        // Expected slots are ds[0] count, ds[1] silver and ds[2] item id; shorter arrays are
        // ignored.
        if(ds.length<3) return;
        try {
            // Lowercased so that the five substring exclusions below match regardless of case.
            String item_id=ds[2].toLowerCase();
            if (item_id.indexOf("ggoldp")>=0||item_id.indexOf("board")>=0||
                item_id.indexOf("comp_graph")>=0||item_id.indexOf("awardbox_")>=0||
                item_id.indexOf("silver_")>=0){

                return;
            }
            // The limit of 2 keeps later underscores: "a_b_c" gives ["a","b_c"]. An id with no
            // underscore leaves sd[1] missing, and the catch below swallows the error, so nothing
            // is reported.
            String[] sd=item_id.split("_",2);
            if(sd[0].equals("actawd")){
                // "actawd_x_y" gives activity_name x and reward_rank y.
                String []ssd=sd[1].split("_",2);
                _onEvent("activity_reward",new String[]{"activity_name",ssd[0],"reward_rank",ssd[1]});
                msgbox("OnReward:activity_reward:"+ssd[0]);
                return;
            }
            // Non-numeric count or silver lands in the same silent catch.
            int count=Integer.parseInt(ds[0]);
            int silver=Integer.parseInt(ds[1]);
            ZeusOSAnalytics.getInstance().propsObtain(sd[0],sd[1],count,silver);
            msgbox("OnReward:propsObtain:"+sd[0]+","+sd[1]+","+count+","+silver);
        }
        catch(Exception ig){
        }
    }
    @Override
    public void onPurchase(String[] ds) {
        // Slots are ds[0] key, ds[1] count and ds[2] silver. Nothing here catches exceptions, so a
        // parse or index error goes back to the caller.
        if(ds[0].indexOf("heart_use")<0&&ds[0].indexOf("silver_")<0) {//排除体力、silver
            // No limit here: "a_b_c" yields payment "a" and purchase_id "b", and the rest is
            // dropped.
            String[] sd=ds[0].split("_");
            String payment=sd[0];
            String purchase_id=sd[1];
            Integer count = Integer.parseInt(ds[1]);
            Integer silver = Integer.parseInt(ds[2]);
            ZeusOSAnalytics.getInstance().propsConsume(payment, purchase_id, count, silver);
            msgbox("onPurchase:" + payment + ",reason:" + purchase_id + ",price:" + count + ",cu:" + silver);
        }
        else{
            msgbox("onPurchase:delete:key:"+ds[0]);
        }
    }

    @Override
    public void onItemUse(String[] ds) {}

    @Override
    public void onMissionBegin(String[] ds) {
        String level="";
        String team=ds[0];
        // The g must come after the first character: "3g12" gives team "3" and level "12". "g12"
        // or "312" keep the whole string as team with an empty level.
        if(team.indexOf('g')>0) {
            String []sd=ds[0].split("g");
            team=sd[0];
            level=sd[1];
        }
        msgbox("onLevelEnter:gup:"+level+" tid:"+team);

        // An empty level selects the one-argument overload.
        if(level.length()<1)ZeusOSAnalytics.getInstance().onLevelEnter(team);
        else ZeusOSAnalytics.getInstance().onLevelEnter(level,team);

    }

    @Override
    public void onMissionCompleted(String[] ds) {
        String gup="";
        String chapter=ds[0];
        // Same split as onMissionBegin: "5g2" reports onLevelWin("2","5",0), and "5" reports
        // onLevelWin("5",0).
        if(ds[0].indexOf('g')>0){
            String []sd=ds[0].split("g");
            chapter=sd[0];
            gup=sd[1];
        }
        msgbox("onLevelWin:gup:" + gup + ",tid: " + chapter);
        if(gup.length()<1)ZeusOSAnalytics.getInstance().onLevelWin(chapter,0);
        else ZeusOSAnalytics.getInstance().onLevelWin(gup,chapter,0);
    }

    @Override
    public void onMissionFailed(String[] ds) {}

    @Override
    public void ads_revenue(String ad_id, double value, String gms, String network) {
        /*
        将SDK预留的方法中的事件名更改为zeusos的广告事件名ads_revenue
    网络名–参数名network
    广告类型–参数名adUnitId，值：AdUnitId（广告位ID）
    价值（广告收益）–参数名valuemicros，值：Revenue
    货币单位–参数名currency，值：Currency
         */
        try {

            Bundle bundle=new Bundle();
            bundle.putString("network",network);
            bundle.putString("adUnitId",ad_id);
            // 0.0025 gives 2500 micros. The cast truncates toward zero and saturates at
            // Integer.MAX_VALUE for values above about 2147.48.
            int _value=(int)(value*1000000);
            bundle.putInt("valuemicros",_value);
            bundle.putString("currency","USD");
            bundle.putDouble("value",value);
            msgbox("ads_revenue:"+_value);

            ZeusOSAnalytics.getInstance().logCustomEvent("ads_revenue",bundle);
            // The platform is always AdPlatform.MAX, whatever network is passed in.
            ZeusOSAnalytics.getInstance().reportAdRevenueToAdjust(value,"USD", AdPlatform.MAX);
        }
        catch(Exception e){
            msgbox("ads_revenue:error:"+e.getMessage());
        }
    }

    @Override
    public void onEvent(String[] ds) {
        //ds[0]：事件id，ds[1]：JSON字符串参数
        String eid=ds[0];
        // substring(6) assumes the id starts with "guideg": "guideg2_1" becomes "21", so the
        // reported step is 21. This block is not part of the else-if chain below, so the checks
        // there still run.
        if(eid.indexOf("guideg")!=-1){//游戏新手指引。[1]: guideg+指引阶段
            try{
                String stage=eid.substring(6);
                if(stage.indexOf("_")>0) {//面向子关
                    String []ss=stage.split("_");
                    stage=ss[0]+ss[1];
                }
                ZeusOSAnalytics.getInstance().onGuideClick(Integer.parseInt(stage));
                msgbox("guideg:onGuideClick:"+stage);
            }
            catch (Exception ig){
            }
        }
        /*
        [5]：no_energy。体力不足
        [6]：complete_room_${c}
         */
        if(eid.contains("heart_not_enough")){
            // From here on the branches form one else-if chain, so at most one of them logs.
            ZeusOSAnalytics.getInstance().logCustomEvent("no_energy");
        }
        else if(eid.equals("ecoFinishRoom")){//谜题完成
            Map<String, Object> map = JLog.strToMap(ds[1]);
            if(map.containsKey("c")){
                // The c value is assumed to be a String; c "4" logs complete_room_5.
                int count = Integer.parseInt((String) map.get("c"))+1;
                String eventname="complete_room_"+count;
                ZeusOSAnalytics.getInstance().logCustomEvent(eventname);
                msgbox(eventname);
            }
        }
        else if(eid.equals("plot_unlock_room")){//章节完成
            Map<String, Object> map = JLog.strToMap(ds[1]);
            if(map.containsKey("c")){
                String count_str=(String) map.get("c");
                // The event is c+1 (c "2" gives complete_plot_3), but the log line shows the raw
                // c.
                int count =Integer.parseInt(count_str)+1;
                String eventname="complete_plot_"+count;
                ZeusOSAnalytics.getInstance().logCustomEvent(eventname);
                msgbox("complete_plot_"+count_str);
            }
        }
        //[7]：prop_not_enough： 道具不足
        else if(eid.equals("no_energy")){
            Map<String, Object> map = JLog.strToMap(ds[1]);
            // Pairs are prop_id/name and location/location. heart and board are defaults that the
            // map's name and location replace when present.
            String[]params={"prop_id","heart","location","board"};
            if(map.containsKey("name"))params[1]=(String)map.get("name");
            if(map.containsKey("location"))params[3]=(String)map.get("location");
            _onEvent("prop_not_enough",params);
            msgbox("prop_not_enough:"+params[1]);
        }
        //[8]：rv_limit。达到rv上限
        else if(eid.equals("rv_limit")){
            Map<String,Object> map=JLog.strToMap(ds[1]);
            String wh=(String)map.get("name");
            _onEvent("rv_limit",new String[]{"location",wh});
            msgbox("rv_limit:"+wh);
        }
        //[18]: open_heartglas5
        //[14]：open_hourglass5 </参数没意义
        else if(eid.equals("open_heartglas5")||eid.equals("open_hourglass5")){
            // A null array makes _onEvent log the event with no bundle.
            _onEvent(eid,null);
        }
        //随机事件：前缀award_，FristUI，hotUpdate，Magic_hat，Christmas_（无参数）
        else if(eid.indexOf("award_")==0||eid.indexOf("FristUI")==0||
                eid.indexOf("hotUpdate")==0||eid.indexOf("Magic_hat")==0||
                eid.indexOf("Christmas_")==0){
            // Each prefix must sit at index 0, unlike the anywhere-match used for guideg.
            _onEvent(eid,null);
        }
        else if(eid.equals("gift_dialog_show")||eid.equals("activity_enter")||
                eid.equals("gift_dialog_click")||eid.equals("gift_pay_success")){
            Map<String,Object> map=JLog.strToMap(ds[1]);

            Bundle bundle=new Bundle();
            for(Map.Entry<String,Object> entry:map.entrySet()){
                // Every value is stored as its toString text, so numbers arrive as strings.
                bundle.putString(entry.getKey(),entry.getValue().toString());
            }
            ZeusOSAnalytics.getInstance().logCustomEvent(eid,bundle);
            msgbox(eid);
        }
    }
    /**
     * params holds alternating keys and values. A trailing key without a value is dropped:
     * {"a","1","b"} gives only a=1.
     */
    public void _onEvent(String res_id,String[]params){
        if(params!=null){
            Bundle bundle=new Bundle();
            String msg="";
            for(int i=0;i<params.length;i+=2) {
                if((i+1)>=params.length)break;
                bundle.putString(params[i],params[i+1]);
                msg+=params[i]+"="+params[i+1]+",";
            }
            msgbox("_onEvent:"+res_id+" params:"+msg);
            ZeusOSAnalytics.getInstance().logCustomEvent(res_id,bundle);
        }
        else{
            msgbox("_onEvent:"+res_id);
            ZeusOSAnalytics.getInstance().logCustomEvent(res_id);
        }

    }
    @Override
    public void onLevelUp(String st) {
        // st must be a decimal integer, or NumberFormatException goes to the caller. "7" reports
        // onUserLv(7) and logs player_level_7.
        Integer nb=Integer.parseInt(st);
        ZeusOSAnalytics.getInstance().onUserLv(nb);
        String lvstr="player_level_"+nb;
        ZeusOSAnalytics.getInstance().logCustomEvent(lvstr);
        msgbox("onLevelUp:" + lvstr);
    }
}
