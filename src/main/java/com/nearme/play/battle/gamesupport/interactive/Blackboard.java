/*
 * Plain key and value string pair with public fields and no behavior.
 */
package com.nearme.play.battle.gamesupport.interactive;

public class Blackboard {
    public String key;
    public String value;
}
