/*
 * Holds one mutable int index, set to -1 at construction.
 */
package dormerix.gameplay;

final class Slot
{
    public int index;
    Slot()
    {
        index = -1;
    }
}
