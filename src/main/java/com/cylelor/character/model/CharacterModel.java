/*
 * Holds the attributes of one Chinese character, as the field comments describe, in a mutable bean
 * with one getter and one setter per field. No constructor is declared, so the default one leaves
 * the int fields at 0, score at 0.0 and every String null until the setters run.
 */
package com.cylelor.character.model;

public class CharacterModel {
    private int index;//汉字的编号
    private String name;//汉字的名字
    /**
     * Unlike its neighbours this field carries no comment, and nothing in this class reads or sets
     * it except its own accessors.
     */
    private String leader;
    private int stroke;//笔画
    private String structure;//汉字的结构
    private String traditional;//汉字的繁体
    private String fiveStrokes;//五笔
    private String fiveElements;//五行
    private String strokeGif;//汉字的笔顺的Gif图
    private String pinYin;//拼音
    private double score;//分数

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public int getStroke() {
        return stroke;
    }

    /**
     * No range check: zero or negative stroke counts are stored as given.
     */
    public void setStroke(int stroke) {
        this.stroke = stroke;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public String getTraditional() {
        return traditional;
    }

    public void setTraditional(String traditional) {
        this.traditional = traditional;
    }

    public String getFiveStrokes() {
        return fiveStrokes;
    }

    public void setFiveStrokes(String fiveStrokes) {
        this.fiveStrokes = fiveStrokes;
    }

    public String getFiveElements() {
        return fiveElements;
    }

    public void setFiveElements(String fiveElements) {
        this.fiveElements = fiveElements;
    }

    public String getStrokeGif() {
        return strokeGif;
    }

    public void setStrokeGif(String strokeGif) {
        this.strokeGif = strokeGif;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public double getScore() {
        return score;
    }

    /**
     * Any double is accepted, including negative values and NaN; getScore returns 0.0 if this was
     * never called.
     */
    public void setScore(double score) {
        this.score = score;
    }
}
