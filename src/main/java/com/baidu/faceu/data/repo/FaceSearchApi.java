/*
 * Queries an external image search endpoint and restores the real image links in its JSON reply.
 * The constructor points path at a fixed URL and sets no api/act params. The nested parser turns
 * the "data" array into FaceSearchEntity objects through Gson and FaceSearchType, then rewrites
 * each objURL. The rewrite first swaps three multi-character tokens for ':', '.' and '/', then
 * passes every remaining character through urlCharMap.
 */
package com.baidu.faceu.data.repo;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.faceu.data.ApiRequest;
import com.baidu.faceu.data.ApiResponseHandler;
import com.baidu.faceu.data.entity.FaceSearchEntity;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaceSearchApi extends ApiRequest {
    //有特殊字符映射关系
    static Map<String,String> urlCharMap = new HashMap<>();

    static {

        urlCharMap.put("w","a");
        urlCharMap.put("k","b");
        urlCharMap.put("v","c");
        urlCharMap.put("1","d");
        urlCharMap.put("j","e");
        urlCharMap.put("u","f");
        urlCharMap.put("2","g");
        urlCharMap.put("i","h");
        urlCharMap.put("t","i");
        urlCharMap.put("3","j");
        urlCharMap.put("h","k");
        urlCharMap.put("s","l");
        urlCharMap.put("4","m");
        urlCharMap.put("g","n");
        urlCharMap.put("5","o");
        urlCharMap.put("r","p");
        urlCharMap.put("q","q");
        urlCharMap.put("6","r");
        urlCharMap.put("f","s");
        urlCharMap.put("p","t");
        urlCharMap.put("7","u");
        urlCharMap.put("e","v");
        urlCharMap.put("o","w");
        urlCharMap.put("8","1");
        urlCharMap.put("d","2");
        urlCharMap.put("n","3");
        urlCharMap.put("9","4");
        urlCharMap.put("c","5");
        urlCharMap.put("m","6");
        urlCharMap.put("0","7");
        urlCharMap.put("b","8");
        urlCharMap.put("l","9");
        urlCharMap.put("a","0");


    }


    public FaceSearchApi(Context context) {
        super(context);
        // Overwrites the inherited path, so this request carries its whole query in the URL
        // itself.
        path = "http://image.baidu.com/search/acjson?tn=resultjson_com&ipn=rj&ct=201326592&ie=utf-8&oe=utf-8";
    }

    public static class FaceSearchParser extends ApiResponseHandler {

        @Override
        public Object parseData(JSONObject response) {
            JSONArray data = response.optJSONArray("data");
            List<FaceSearchEntity> resultData = null;

            // An empty array is treated like a missing one, so both return null rather than an
            // empty list.
            if(data != null && data.length() > 0){
                Type t = new FaceSearchType(this).getType();
                resultData = (List<FaceSearchEntity>)new Gson().fromJson(data.toString(), t);

                //替换特殊符号
                if(resultData != null && resultData.size()>0){
                    for(FaceSearchEntity entity : resultData){
                        String url = entity.objURL;
                        if(!TextUtils.isEmpty(url)){
                            // Token replacement must run before the character map. '2' and 'q' are
                            // map keys, so mapping first would alter '_z2C$q' and it would no
                            // longer match. The ':', '.' and '/' produced here are not keys, so
                            // they survive the next pass.
                            String changedUrl = url.replace("_z2C$q", ":")
                                    .replace("_z&e3B", ".")
                                    .replace("AzdH3F","/");
                            char[] chars = changedUrl.toCharArray();
                            StringBuffer sb = new StringBuffer();
                            for(char c :chars){
                                String key = String.valueOf(c);
                                // A replacement is appended and not looked up again, so the map is
                                // applied exactly once per character and never chained.
                                if(urlCharMap.containsKey(key)){
                                    sb.append(urlCharMap.get(key));
                                }else{
                                    sb.append(String.valueOf(c));
                                }
                            }
                            entity.objURL = sb.toString();
                        }
                    }
                }

            }
            return resultData;
        }
    }
}
