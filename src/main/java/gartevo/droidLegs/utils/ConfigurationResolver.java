/*
 * Picks, from a list of candidate configurations, the one that best suits a target device
 * configuration. A first pass drops each candidate that conflicts with the target on any qualifier
 * both of them set, and records in a bit mask every qualifier that some candidate shared with the
 * target. A second pass then drops candidates that leave any recorded qualifier unset. The
 * survivors are sorted by the recorded screen-size qualifiers through the nested comparator, and
 * the largest is returned. The caller's list is edited in place.
 */
package gartevo.droidLegs.utils;

import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ConfigurationResolver
{
    /**
     * Distinct single-bit flags, one per qualifier, OR-ed into the cmpFlags mask and tested by the
     * second pass and by the comparator.
     */
    private static final int MCC = 0x0001;
    private static final int MNC = 0x0002;
    private static final int LOCALE = 0x0004;
    private static final int SMALLEST_SCREEN_WIDTH_DP = 0x0008;
    private static final int SCREEN_WIDTH_DP = 0x010;
    private static final int SCREEN_HEIGHT_DP = 0x020;
    private static final int SCREEN_SIZE = 0x040;
    private static final int SCREEN_ASPECT = 0x080;
    private static final int ORIENTATION = 0x0100;
    private static final int UI_MODE_TYPE = 0x0200;
    private static final int UI_MODE_NIGHT = 0x0400;
    private static final int TOUCHSCREEN = 0x1000;
    private static final int KEYBOARD_HIDDEN = 0x2000;
    private static final int KEYBOARD = 0x4000;
    private static final int NAVIGATION_HIDDEN = 0x8000;
    private static final int NAVIGATION = 0x10000;
    
    /**
     * Both arguments are dereferenced, so neither may be null; an empty list gives null with no
     * work done. Afterwards the list holds only the surviving candidates, sorted when more than
     * one survived, and the return value is its last element.
     */
    public static Configuration resolverConfiguration(Configuration target, ArrayList<Configuration> configurations)
    {
        // A qualifier's bit is set as soon as the target and any candidate both define it, even if
        // that candidate is then removed, so the bit can later exclude candidates that leave the
        // qualifier unset.
        int cmpFlags = 0;
        
        // The index advances only at the end of the body; each remove shifts later candidates down
        // into slot i, so continue re-examines the same index.
        for(int i = 0; i < configurations.size(); )
        {
            Configuration configuration = configurations.get(i);
            
            // 0 means the value is unset; a qualifier is compared only when both sides set it, and
            // a candidate that leaves it unset passes this pass.
            if(target.mcc != 0 && configuration.mcc != 0)
            {            
                cmpFlags |= MCC;
                
                if(target.mcc != configuration.mcc)
                {
                    configurations.remove(i);
                    continue;  
                }
            }
            
            // 0 counts as no MNC here, both in this check and in the second pass; MNC 0 itself is
            // Configuration.MNC_ZERO.
            if(target.mnc != 0 && configuration.mnc != 0)
            {
                cmpFlags |= MNC;
                
                if(target.mnc != configuration.mnc)
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
                                    
            // Locales are compared with equals, so every part of the two Locale values must agree.
            if(target.locale != null && configuration.locale != null)
            {
                cmpFlags |= LOCALE;
                
                if(!target.locale.equals(configuration.locale))
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
            
            if(target.smallestScreenWidthDp != 0 && configuration.smallestScreenWidthDp != 0)
            {
                cmpFlags |= SMALLEST_SCREEN_WIDTH_DP;
                
                // Size qualifiers are minimums: a candidate is dropped only when it asks for more
                // than the target has, so a target of 600 keeps candidates of 320 and 600 but
                // drops 720.
                if(target.smallestScreenWidthDp < configuration.smallestScreenWidthDp)
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
            
            // Width and height follow the same minimum rule independently, so a candidate must fit
            // the target on each.
            if(target.screenWidthDp != 0 && configuration.screenWidthDp != 0)
            {
                cmpFlags |= SCREEN_WIDTH_DP;
                
                if(target.screenWidthDp < configuration.screenWidthDp)
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
            
            if(target.screenHeightDp != 0 && configuration.screenHeightDp != 0)
            {
                cmpFlags |= SCREEN_HEIGHT_DP;                
                
                if(target.screenHeightDp < configuration.screenHeightDp)
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
            
            // The size class is read through SCREENLAYOUT_SIZE_MASK and compared as a number, so a
            // masked value larger than the target's drops the candidate, just like the dp widths.
            if((target.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != 0 && (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != 0)
            {
                cmpFlags |= SCREEN_SIZE;                
                
                if((target.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK))
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
            
            // The long-screen bits must match exactly, unlike the size class taken from the same
            // field.
            if((target.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) != 0 && (configuration.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) != 0)
            {
                cmpFlags |= SCREEN_ASPECT;                
                
                if((target.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) != (configuration.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK))
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
            
            // Orientation and the input qualifiers below use the platform's UNDEFINED constants as
            // their unset value and require an exact match.
            if(target.orientation != Configuration.ORIENTATION_UNDEFINED && configuration.orientation != Configuration.ORIENTATION_UNDEFINED)
            {
                cmpFlags |= ORIENTATION;                
                
                if(target.orientation != configuration.orientation)
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
            
            if((target.uiMode & Configuration.UI_MODE_TYPE_MASK) != 0 && (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) != 0)
            {
                cmpFlags |= UI_MODE_TYPE;                
                
                // Unlike the size checks, the UI mode type must match exactly.
                if((target.uiMode & Configuration.UI_MODE_TYPE_MASK) != (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK))
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
            
            if((target.uiMode & Configuration.UI_MODE_NIGHT_MASK) != 0 && (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) != 0)
            {
                cmpFlags |= UI_MODE_NIGHT;                
                
                // Night mode must match exactly too.
                if((target.uiMode & Configuration.UI_MODE_NIGHT_MASK) != (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK))
                {
                    configurations.remove(i);
                    continue;                    
                }                
            }
            
            if(target.touchscreen != Configuration.TOUCHSCREEN_UNDEFINED && configuration.touchscreen != Configuration.TOUCHSCREEN_UNDEFINED)
            {
                cmpFlags |= TOUCHSCREEN;                
                
                if(target.touchscreen != configuration.touchscreen)
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
            
            if(target.keyboardHidden != Configuration.KEYBOARDHIDDEN_UNDEFINED && configuration.keyboardHidden != Configuration.KEYBOARDHIDDEN_UNDEFINED)
            {
                cmpFlags |= KEYBOARD_HIDDEN;                
                
                if(target.keyboardHidden != configuration.keyboardHidden)
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
            
            if(target.keyboard != Configuration.KEYBOARD_UNDEFINED && configuration.keyboard != Configuration.KEYBOARD_UNDEFINED)
            {
                cmpFlags |= KEYBOARD;                
                
                if(target.keyboard != configuration.keyboard)
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
            
            if(target.navigationHidden != Configuration.NAVIGATIONHIDDEN_UNDEFINED && configuration.navigationHidden != Configuration.NAVIGATIONHIDDEN_UNDEFINED)
            {
                cmpFlags |= NAVIGATION_HIDDEN;                
                
                if(target.navigationHidden != configuration.navigationHidden)
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
            
            if(target.navigation != Configuration.NAVIGATION_UNDEFINED && configuration.navigation != Configuration.NAVIGATION_UNDEFINED)
            {
                cmpFlags |= NAVIGATION;                
                
                if(target.navigation != configuration.navigation)
                {
                    configurations.remove(i);
                    continue;                    
                }
            }
            
            
            // Reached only when the candidate survived every check.
            i++;
        }
        
        // Each qualifier recorded in cmpFlags removes the candidates that leave it unset; since
        // each removal depends only on that candidate, the final survivors do not depend on this
        // order.
        final int qualifiers[] = { 
                MCC,
                MNC,
                LOCALE,
                SMALLEST_SCREEN_WIDTH_DP,
                SCREEN_WIDTH_DP,
                SCREEN_HEIGHT_DP,
                SCREEN_SIZE,
                SCREEN_ASPECT,
                ORIENTATION,
                UI_MODE_TYPE,
                UI_MODE_NIGHT,
                TOUCHSCREEN,
                KEYBOARD_HIDDEN,
                KEYBOARD,
                NAVIGATION_HIDDEN,
                NAVIGATION                
        };
        
        
        // Qualifiers that no candidate shared with the target are skipped, so unset values there
        // never cost a candidate its place.
        for(int qualifier : qualifiers)
        {
            if((qualifier & cmpFlags) != 0)
            {
                // As in the first pass, i advances only when the candidate is kept.
                for(int i = 0; i < configurations.size(); )
                {
                    Configuration configuration = configurations.get(i);
                    
                    // Example: a target with MCC 310 and candidates with MCC 310 and MCC 0 keeps
                    // both in the first pass, which still sets MCC, so the MCC 0 candidate is
                    // removed here. If the only candidate that set MCC had been dropped for a
                    // mismatch, the flag would still remove every unset one here and the method
                    // would return null.
                    if(qualifier == MCC && configuration.mcc == 0)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == MNC && configuration.mnc == 0)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == LOCALE && configuration.locale == null)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == SMALLEST_SCREEN_WIDTH_DP && configuration.smallestScreenWidthDp == 0)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == SCREEN_WIDTH_DP && configuration.screenWidthDp == 0)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == SCREEN_HEIGHT_DP && configuration.screenHeightDp == 0)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == SCREEN_SIZE && (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 0)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == SCREEN_ASPECT && (configuration.screenLayout & Configuration.SCREENLAYOUT_LONG_MASK) == 0)
                    {
                        configurations.remove(i);
                    }                
                    else if(qualifier == ORIENTATION && configuration.orientation == Configuration.ORIENTATION_UNDEFINED)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == UI_MODE_TYPE && (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == 0)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == UI_MODE_NIGHT && (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == 0)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == TOUCHSCREEN && configuration.touchscreen == Configuration.TOUCHSCREEN_UNDEFINED)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == KEYBOARD_HIDDEN && configuration.keyboardHidden == Configuration.KEYBOARDHIDDEN_UNDEFINED)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == KEYBOARD && configuration.keyboard == Configuration.KEYBOARD_UNDEFINED)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == NAVIGATION_HIDDEN && configuration.navigationHidden == Configuration.NAVIGATIONHIDDEN_UNDEFINED)
                    {
                        configurations.remove(i);
                    }
                    else if(qualifier == NAVIGATION && configuration.navigation == Configuration.NAVIGATION_UNDEFINED)
                    {
                        configurations.remove(i);
                    }
                    else
                    {
                        i++;
                    }                    
                }        
            }        
        }
                
        // Sorting is skipped for zero or one survivor; when no size qualifier is flagged, the
        // comparator ranks every pair equal and the stable sort keeps the list order.
        if(configurations.size() > 1)
        {
            Collections.sort(configurations, new ScreenSizeComparator(cmpFlags));
        }  
        
        // After the ascending sort the last element has the largest flagged screen dimensions; for
        // example, smallest widths 320 and 480 left after a target of 600 yield the 480 one, and
        // ties go to the later candidate in the list.
        return configurations.size() > 0 ? configurations.get(configurations.size() - 1) : null;
    }
    
    /**
     * Orders configurations ascending by smallest width, then width, then height, then size class;
     * it consults only the qualifiers flagged in the mask it is given and falls to the next one on
     * a tie.
     */
    private static class ScreenSizeComparator implements Comparator<Configuration>
    {
        /**
         * Copy of the cmpFlags mask from the resolving pass.
         */
        private int _qualifiers;
        
        public ScreenSizeComparator(int qualifiers)
        {
            _qualifiers = qualifiers;
        }
        
        @Override
        public int compare(Configuration lhs, Configuration rhs)
        {
            // An unflagged qualifier is skipped entirely, since candidates may still hold unset
            // zeros there.
            if((_qualifiers & SMALLEST_SCREEN_WIDTH_DP) > 0)
            {
                if(lhs.smallestScreenWidthDp < rhs.smallestScreenWidthDp)
                {
                    return -1;
                }
                else if(lhs.smallestScreenWidthDp > rhs.smallestScreenWidthDp)
                {
                    return 1;
                }
            }
            
            // Reached only when smallest widths tie or are not flagged.
            if((_qualifiers & SCREEN_WIDTH_DP) > 0)
            {
                if(lhs.screenWidthDp < rhs.screenWidthDp)
                {
                    return -1;
                }
                else if(lhs.screenWidthDp > rhs.screenWidthDp)
                {
                    return 1;
                }
            }
            
            if((_qualifiers & SCREEN_HEIGHT_DP) > 0)
            {
                if(lhs.screenHeightDp < rhs.screenHeightDp)
                {
                    return -1;
                }
                else if(lhs.screenHeightDp > rhs.screenHeightDp)
                {
                    return 1;
                }
            }
            
            if((_qualifiers & SCREEN_SIZE) > 0)
            {
                if((lhs.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) < (rhs.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK))
                {
                    return -1;
                }
                else if((lhs.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > (rhs.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK))
                {
                    return 1;
                }
            }            
            
            // Equal on every flagged size qualifier; locale, orientation and the other qualifiers
            // never affect the order.
            return 0;
        }       
    }    
}
