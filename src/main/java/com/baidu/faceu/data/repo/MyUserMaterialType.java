/*
 * Gives Gson the ArrayList<MyVideoEntity> type that MyVideoParser uses when reading
 * usermateriallist, and keeps that parser instance.
 */
package com.baidu.faceu.data.repo;

import com.baidu.faceu.data.entity.MyVideoEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MyUserMaterialType extends TypeToken<ArrayList<MyVideoEntity>>
{
    final MyVideoApi.MyVideoParser parser;

    MyUserMaterialType(MyVideoApi.MyVideoParser myvideoparser)
    {
        super();
        parser = myvideoparser;
    }
}
