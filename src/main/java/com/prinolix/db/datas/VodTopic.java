/*
 * Holds one VOD topic row, a curated group of titles with its names, type, related VOD ids and
 * picture URLs, filled either field by field or by the all-columns constructor.
 */
package com.prinolix.db.datas;

/**
 * One topic (a curated group of titles) as stored in table VOD_TOPIC by VodTopicDao. topicId and
 * name are NOT NULL columns; topicRelVod holds the related VOD ids as the server sent them.
 */
public class VodTopic {

    /**
     * Boxed so that a topic can exist without a row id.
     */
    public Long id;
    public String topicId;
    public String name;
    public String topicReMarks;
    public String topicType;
    public String topicRelVod;
    public String topicEn;
    public String topicSub;
    public String topicPic;
    public String topicPicThumb;

    public VodTopic() {
    }

    public VodTopic(Long id, String topicId, String name, String topicReMarks, String topicType,
                    String topicRelVod, String topicEn, String topicSub, String topicPic, String topicPicThumb) {
        this.id = id;
        this.topicId = topicId;
        this.name = name;
        this.topicReMarks = topicReMarks;
        this.topicType = topicType;
        this.topicRelVod = topicRelVod;
        this.topicEn = topicEn;
        this.topicSub = topicSub;
        this.topicPic = topicPic;
        this.topicPicThumb = topicPicThumb;
    }
}
