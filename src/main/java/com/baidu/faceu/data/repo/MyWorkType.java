/*
 * Lets Gson read videolist or imagelist as ArrayList<MyWorkEntity> through a TypeToken subclass,
 * and keeps its parser.
 */
package com.baidu.faceu.data.repo;

import com.baidu.faceu.data.entity.MyWorkEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MyWorkType extends TypeToken<ArrayList<MyWorkEntity>>
{
    final MyWorkApi.MyWorkParser parser;

    MyWorkType(MyWorkApi.MyWorkParser myworkparser)
    {
        super();
        parser = myworkparser;
    }
}
