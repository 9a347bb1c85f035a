/*
 * Gives Gson the ActivitySelhometipsData type through a TypeToken subclass, and keeps the parser
 * passed in as a final field.
 */
package com.baidu.faceu.data.repo;

import com.baidu.faceu.data.entity.ActivitySelhometipsData;
import com.google.gson.reflect.TypeToken;

class ActivityHomeTipsType extends TypeToken<ActivitySelhometipsData>
{
    final ActivityHomeTipsApi.ActivityHomeTipsParser parser;

    ActivityHomeTipsType(ActivityHomeTipsApi.ActivityHomeTipsParser activityhometipsparser)
    {
        super();
        parser = activityhometipsparser;
    }
}
