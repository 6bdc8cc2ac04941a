package io.calvaza.app.presenter;

import e.c.e_2;

import java.io.File;

final class IndexPathFunc implements e_2<File, String> {
    final ContentPathFunc owner;

    IndexPathFunc(ContentPathFunc owner) {
        this.owner = owner;
    }

    @Override
    public String call(File zipFile) {
        File index = new File(zipFile, "index.html");
        return "file://" + index.getAbsolutePath();
    }
}
