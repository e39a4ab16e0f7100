/*
 * Holds the province and city tree: each province lists its cities, and each city carries an id
 * and a name. Only getters and the city id setter exist, so after the tree is read it changes only
 * through setId.
 */
package com.ralnelin.mmdplay.model.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The provinces and their cities, read by AssetsHelper from assets/region_datas.json.
 */
public class RegionModel {
    private ArrayList<RegionModelsBean> regionModels;

    public ArrayList<RegionModelsBean> getRegionModels() {
        return regionModels;
    }

    public static class RegionModelsBean {
        private String provinceName;
        private List<CitysBean> citys;

        public String getProvinceName() {
            return provinceName;
        }

        public List<CitysBean> getCitys() {
            return citys;
        }

        public static class CitysBean {
            /**
             * The city id the server keeps for the user.
             */
            private Integer id;
            private String cityName;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getCityName() {
                return cityName;
            }
        }
    }
}
