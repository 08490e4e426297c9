/*
 * Keeps static, process-wide state for the character pages: an ordered list of CharacterModel for
 * paging, a name-keyed map for lookup, a set of signed dates, and the current character and
 * stroke. put keeps the list and the map in step. setList replaces only the list, so names
 * arriving that way are not found by get or compareStroke.
 */
package com.cylelor.tool;

import com.cylelor.character.model.CharacterModel;

import java.util.ArrayList;
import java.util.HashMap;

public class CharacterManager {
    //对应页面的内容
    private static ArrayList<CharacterModel> list = new ArrayList<>();

    private static HashMap<String,CharacterModel> map = new HashMap<>();

    private static HashMap<String,String> signMap = new HashMap<>();

    public static String currentCharacter = "";

    public static int currentStroke = 0;


    /**
     * Empties the list and the map but leaves signMap and currentCharacter unchanged. After
     * setList, this clears the caller's own list object.
     */
    public static void clear(){
        list.clear();
        map.clear();
    }

    public static ArrayList<CharacterModel> getList(){
        return list;
    }

    /**
     * Stores the caller's list by reference and does not touch the map.
     */
    public static void setList(ArrayList<CharacterModel> characterList){
        list = characterList;
    }

    public static void put(CharacterModel characterModel){
        list.add(characterModel);
        // A duplicate name adds a second list entry, while the map keeps only the latest model for
        // that name.
        map.put(characterModel.getName(),characterModel);
    }

    public static CharacterModel get(String key){
        return map.get(key);
    }

    public static void setSignDay(String date) {
        // The date is used as both key and value, so getSignDay returns the date if it was signed
        // and null otherwise.
        signMap.put(date,date);
    }

    public static String getSignDay(String date) {
        return signMap.get(date);
    }

    public static String getCurrentCharacter(){
        // An empty name means none is chosen yet. The first list entry is taken, or 智 when the
        // list is empty, and that choice stays until currentCharacter is reassigned.
        if(("").equals(currentCharacter)) {
            if(list.size() > 0){
                currentCharacter = list.get(0).getName();
            }else{
                currentCharacter = "智";
            }
        }
        return currentCharacter;
    }


    /**
     * Index 3 returns list.get(2). Index 0 returns null. An out-of-range index, negative or too
     * large, throws inside get and is caught as null.
     */
    public static CharacterModel getBack(int index){
        if(index == 0){
            return null;
        }
        try{
            return list.get(index - 1);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * With 5 entries, index 3 gives list.get(4) and index 4 gives null. Indexes further out throw
     * and are caught as null.
     */
    public static CharacterModel getNext(int index){
        // 获取下一页
        index ++;
        try{
            if(index == list.size()){
                return null;
            }

            return list.get(index);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Returns false both for a name unknown to the map and for a stroke count that differs.
     */
    public static boolean compareStroke(String name,int stroke){
        CharacterModel characterModel = map.get(name);
        if(characterModel == null){
            return false;
        }else{
            return characterModel.getStroke() == stroke;
        }

    }
}
