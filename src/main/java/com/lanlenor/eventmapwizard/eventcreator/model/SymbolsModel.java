/*
 * Pairs a symbol's map marker with symbolImageName, which despite its name holds an int rather
 * than a string.
 */
package com.lanlenor.eventmapwizard.eventcreator.model;

import com.google.android.gms.maps.model.Marker;

import java.io.Serializable;

public class SymbolsModel  implements Serializable {
    public Marker symbolMarker;
    public int symbolImageName;

    public SymbolsModel(){}
    /**
     * The copy shares the source's Marker, so moving or removing it through either model acts on
     * one map marker.
     */
    public SymbolsModel(SymbolsModel symbolsModel){
        this.symbolMarker = symbolsModel.symbolMarker;
        this.symbolImageName = symbolsModel.symbolImageName;
    }

    public int getSymbolImageName() {
        return symbolImageName;
    }

    public Marker getSymbolMarker() {
        return symbolMarker;
    }

    public void setSymbolImageName(int symbolImageName) {
        this.symbolImageName = symbolImageName;
    }

    public void setSymbolMarker(Marker symbolMarker) {
        this.symbolMarker = symbolMarker;
    }
}
