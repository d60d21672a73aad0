package physics.joint;

import physics.dynamics.Fixture;

public class JointNode {
    public Fixture shape = null;
    /**
     * The Body2 this node belongs to.
     */
    public Body2 joint = null;
    // Previous joint node in linked list
    public JointNode prevNode = null;
    // Next joint node in linked list
    public JointNode nextNode = null;
}
