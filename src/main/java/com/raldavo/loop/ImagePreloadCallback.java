package com.raldavo.loop;

import com.parse.fl;
import com.parse.fx;
import com.parse.hc;

import java.util.Iterator;
import java.util.List;

class ImagePreloadCallback extends com.parse.n {
    final LoopApplication application;

    ImagePreloadCallback(LoopApplication app) {
        application = app;
    }

    @Override
    public void a(List list, fl exception) {
        // Starts a fetch for each item's "image_retina" file; items without one are skipped, and
        // errors do nothing.
        if (list!=null){
            Iterator<hc> iterator = list.iterator();
            while (iterator.hasNext()){
                hc item = iterator.next();
                fx imageFile = item.r("image_retina");
                if (imageFile!=null){
                    imageFile.a(new TemplatePreloadCallback(this));
                }
            }
        }
    }
}
