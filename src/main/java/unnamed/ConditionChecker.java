package unnamed;

/**
 * A rule over a stage's objects that holds one state byte per object. mode decides what isSatisfied
 * tests.
 */
public class ConditionChecker
{

    public final int index;
    public final int[] objKinds;
    public final int[] objX;
    public final int[] objY;
    public final int mode;
    public byte[] objStates;
    public int blinkFirst;
    public int blinkLast;
    public int[] cycleSlots;
    public int cycleIndex = 0;


    public ConditionChecker(int index, int[] objKinds, int[] objX, int[] objY, int mode, int blinkFirst, int blinkLast,
            int[] cycleSlots)
    {
        this.index = index;
        this.objKinds = objKinds;
        this.objX = objX;
        this.objY = objY;
        this.mode = mode;
        // objStates is as long as objKinds, so every index check also requires objKinds to have
        // enough entries.
        this.objStates = new byte[objKinds.length];

        this.clearFlags();


        this.blinkFirst = blinkFirst;
        this.blinkLast = blinkLast;
        this.cycleSlots = cycleSlots;


        // Mode 3 starts with the kind 13 objects numbered, so a match needs them brought to
        // one common value.
        if (this.mode == 3)
        {

            this.markTiles();
        }

    }



    public void setFlag(int index, byte value)
    {
        this.objStates[index] = value;

    }

    public void clearFlags()
    {

        for (int j = 0; j < this.objStates.length; j++)
        {

            this.setFlag(j, (byte) 0);

        }

    }


    // Numbers the objects of kind 13 in turn, cycling through 0..3
    public void markTiles()
    {

        byte next = 0;

        for (int k = 0; k < objKinds.length; k++)
        {


            if (objKinds[k] == 13)
            {
                this.setFlag(k, next);
                next++;
                // For example, five kind 13 objects get 0, 1, 2, 3, 0.
                if (next > 3)
                {
                    next = 0;
                }

            }

        }

    }

    /**
     * Mode 1 checks flag 0, mode 2 needs flags 0 to 2 all equal to 1, and mode 3 needs flags 0 to
     * 2 all equal to each other. Any other mode is never satisfied. Modes 2 and 3 need at least
     * three objects.
     */
    public boolean isSatisfied()
    {

        int[] ogre = new int[3];
        ogre[1] = 1;
        ogre[2] = 2;

        int[] param;

        param = ogre;




        switch (this.mode)
        {

        case 1:

            if (isFlagSet(0))
            {


                return true;

            }

            break;
        case 2:


            if (allFlagsSet(param))
            {

                return true;

            }


            break;



        case 3:


            if (allFlagsEqual(param))
            {

                return true;

            }


            break;

        default:
            break;

        }

        return false;

    }




    public boolean isFlagSet(int index)
    {


        if (this.objStates[index] == 1)
        {
            return true;

        }




        return false;

    }


    public boolean allFlagsSet(int[] list)
    {

        int sum = 0;

        for (int b = 0; b < list.length; b++)
        {

            if (this.objStates[list[b]] == 1)
            {
                sum++;

            }

        }

        if (sum == list.length)
        {

            return true;

        }

        return false;

    }







    /**
     * Compares against the flag at list[0]; list must not be empty.
     */
    public boolean allFlagsEqual(int[] list)
    {

        byte value = this.objStates[list[0]];

        int sum = 0;

        for (int b = 0; b < list.length; b++)
        {

            if (this.objStates[list[b]] == value)
            {
                sum++;

            }

        }

        if (sum == list.length)
        {

            return true;

        }

        return false;

    }

}
