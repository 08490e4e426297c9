/*
 * Plain holder for one ranking row: name, score, money and signScore are kept as strings and
 * status as an int. The accessors only store and return values, and nothing here checks or
 * converts them.
 */
package com.cylelor.character.model;

/**
 * One row of a ranking list. status 1 marks a row the list congratulates.
 */
public class RankModel {
    private String name;
    private String score;
    private String money;
    private String signScore;
    /**
     * Stays 0 until setStatus is called, so a row built without it is not one the list
     * congratulates.
     */
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSignScore() {
        return signScore;
    }

    public void setSignScore(String signScore) {
        this.signScore = signScore;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
