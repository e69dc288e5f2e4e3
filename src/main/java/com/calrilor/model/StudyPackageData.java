/*
 * Gson model of the study material list reply: each row wraps a StudyMaterialBean whose photo and
 * pdf values pair with the base paths image_path and pdf_path.
 */
package com.calrilor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Gson reply of the study material list, with the base paths of images and PDFs.
 */
public class StudyPackageData {

    private List<StudyMaterialsListBean> study_materials_list;
    private String image_path;
    /**
     * A base separate from image_path, so a material's PDF and its photo can sit under different
     * paths.
     */
    private String pdf_path;

    public List<StudyMaterialsListBean> getStudy_materials_list() {
        return study_materials_list;
    }

    public String getImage_path() {
        return image_path;
    }

    public String getPdf_path() {
        return pdf_path;
    }

    /**
     * Serializable so a row can travel as an extra; the field StudyMaterial matches the
     * capitalised reply key.
     */
    public static class StudyMaterialsListBean implements Serializable {
        private StudyMaterialBean StudyMaterial;

        public StudyMaterialBean getStudyMaterial() {
            return StudyMaterial;
        }

        public static class StudyMaterialBean implements Serializable {
            private String id, title, description, photo, pdf;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getPhoto() {
                return photo;
            }

            public String getPdf() {
                return pdf;
            }
        }
    }
}
