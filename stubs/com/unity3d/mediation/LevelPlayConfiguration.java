// Stand-in for the IronSource / LevelPlay ad SDK, which no registry here serves: only the members the app calls.
package com.unity3d.mediation;

public class LevelPlayConfiguration {}
