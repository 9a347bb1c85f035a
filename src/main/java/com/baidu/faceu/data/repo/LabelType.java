/*
 * Gives Gson the LabelData type through a TypeToken subclass and keeps the parser that created it.
 */
package com.baidu.faceu.data.repo;

import com.baidu.faceu.data.entity.LabelData;
import com.google.gson.reflect.TypeToken;

class LabelType extends TypeToken<LabelData>
{
    final LabelApi.LabelParser parser;

    LabelType(LabelApi.LabelParser labelparser)
    {
        super();
        parser = labelparser;
    }
}
