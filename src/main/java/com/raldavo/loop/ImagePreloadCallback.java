/*
 * Takes the result of a Parse object query and starts a background data download for each object's
 * "image_retina" file, handing every download to a TemplatePreloadCallback built on this callback.
 */
package com.raldavo.loop;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;

import java.util.Iterator;
import java.util.List;

class ImagePreloadCallback implements FindCallback<ParseObject> {
    final LoopApplication application;

    ImagePreloadCallback(LoopApplication app) {
        application = app;
    }

    @Override
    public void done(List list, ParseException exception) {
        // A null list, as on query failure, starts nothing; objects without the file are skipped.
        if (list!=null){
            Iterator<ParseObject> iterator = list.iterator();
            while (iterator.hasNext()){
                ParseObject item = iterator.next();
                ParseFile imageFile = item.getParseFile("image_retina");
                if (imageFile!=null){
                    imageFile.getDataInBackground(new TemplatePreloadCallback(this));
                }
            }
        }
    }
}
