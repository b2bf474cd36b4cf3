/*
 * Looks up train tickets either by train number or by start and end station. The public methods
 * pack their strings into an Object array and pass it, with an action code, to the inherited a
 * method. The a override below reads the strings back by position, and a private method adds them
 * as key-value pairs under trainno, or under start and end.
 */
package com.mob.mobapi.apis;

import com.mob.mobapi.API;
import com.mob.mobapi.APICallback;
import com.mob.tools.network.KVPair;

import java.util.ArrayList;

public class TrainTickets extends API {
    public final static String NAME = "TrainTickets";

    public final static int ACTION_QUERY_BY_NO = 1;

    public final static int ACTION_QUERY_BY_STATION = 2;

    public void queryByTrainNo(String no, APICallback callback) {
        Object[] objs = new Object[1];
        objs[0] = no;

        a("/train/tickets/queryByTrainNo", ACTION_QUERY_BY_NO, callback, objs);
    }

    public void queryByStationToStation(String from, String to, APICallback callback) {
        Object[] params = new Object[2];
        params[0] = from;
        params[1] = to;
        a("/train/tickets/queryByStationToStation", ACTION_QUERY_BY_STATION, callback, params);
    }

    @Override
    protected boolean a(int action, APICallback callback, Object... params) {
        switch (action) {
            case ACTION_QUERY_BY_NO:
                // Index order must match the arrays built in the public methods: element 0 is the
                // train number here, and in the station case element 0 is the start and element 1
                // the end.
                String trainNo = (String) params[0];
                requestByTrainNo(trainNo, callback);
                return true;
            case ACTION_QUERY_BY_STATION:
                String from = (String) params[0];
                String to = (String) params[1];
                requestByStationToStation(from, to, callback);
                return true;
        }
        // Any other action code falls through to false.
        return false;
    }

    private void requestByTrainNo(String trainNo, APICallback callback) {
        ArrayList<KVPair<String>> pairs = a();
        pairs.add(new KVPair<String>("trainno", trainNo));
        a("/train/tickets/queryByTrainNo", ACTION_QUERY_BY_NO, pairs, callback);
    }

    private void requestByStationToStation(String from, String to, APICallback callback) {
        ArrayList<KVPair<String>> pairs = a();
        pairs.add(new KVPair<String>("start", from));
        pairs.add(new KVPair<String>("end", to));
        a("/train/tickets/queryByStationToStation", ACTION_QUERY_BY_STATION, pairs, callback);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
