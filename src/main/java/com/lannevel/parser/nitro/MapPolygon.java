package com.lannevel.parser.nitro;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class MapPolygon{
    private List<LatLng> points = null;
    public MapPolygon(List<LatLng> points){
        this.points = points;
    }
    public List<LatLng> getPoints() {
        return points;
    }

    public static class MapPolygonResponse {
        @Expose
        private List<Area> areas = new ArrayList<Area>();
        @Expose
        private List<Areas> regions = new ArrayList<Areas>();

        /**
         * When areas is empty, builds one Area per polygon string of the first region, all sharing
         * that region's id. If regions is empty too, areas is returned as it is. The built
         * list replaces areas, so later calls return it directly.
         */
        public List<Area> getAreas() {
            if(areas!=null && areas.size()>0){
                return areas;
            }
            else if(regions!=null && !regions.isEmpty()){
                String polygonData[] = regions.get(0).getPolygon();
                if(polygonData!=null && polygonData.length>0){
                    int len = polygonData.length;
                    areas = new ArrayList<Area>();
                    // Walks backwards, so with three strings areas[0] holds polygon[2].
                    while(--len>=0){
                        areas.add(new Area(regions.get(0).getId(), polygonData[len]));
                    }
                }
            }
            return areas;
        }
    }
    public static class Areas{
        @Expose
        private String id;
        @Expose
        private String[] polygon;

        public String getId() {
            return id;
        }

        public String[] getPolygon() {
            return polygon;
        }
    }
    public static class Area{
        @Expose
        private String id;
        @Expose
        private String polygon;

        public Area(String id, String polygon) {
            this.id = id;
            this.polygon = polygon;
        }

        public String getId() {
            return id;
        }

        public String getPolygon() {
            return polygon;
        }
    }
}
