package com.valrevo.maimovie.pagecurl;

/**
 * Grid mesh helper class, you can use it as a base for your grid mesh,
 * as this is just a rectangle and does not have any real function
 * other than creating a grid mesh for setting up vertices for you.
 */
public abstract class GridMesh {
    /**
     * Number of rows in the mesh.
     */
    protected int rows;

    /**
     * Number of columns in the mesh;
     */
    protected int columns;

    /**
     * Bitmap width
     */
    protected int bitmapWidth = -1;
    /**
     * Bitmap height
     */
    protected int bitmapHeight = -1;

    /**
     * Horizontal offset of the mesh origin.
     */
    protected float originX = 0.0f;

    /**
     * Vertical offset of the mesh origin.
     */
    protected float originY = 0.0f;

    /**
     * Vertices in the mesh.
     */
    protected final float[] vertices;

    /**
     * Create a new grid mesh.
     *
     * @param originX Page margin left
     * @param originY Page margin top
     * @param rows    Number of rows in the mesh, greater or equal to one.
     * @param columns Number of columns in the mesh, greater or equal to one.
     */
    public GridMesh(float originX, float originY, int rows, int columns) {
        // The array holds x,y pairs for (rows + 1) * (columns + 1) vertices. For example, rows 2
        // and columns 3 give 12 vertices and 24 floats. Zero or negative counts are not checked
        // here.
        this.rows = rows;
        this.columns = columns;
        this.originX = originX;
        this.originY = originY;
        vertices = new float[(rows + 1) * (columns + 1) * 2];
    }

    /**
     * Get the number of rows in this grid mesh.
     *
     * @return Row count.
     */
    public int getRows() {
        return rows;
    }

    /**
     * Get the number of columns in this grid mesh.
     *
     * @return Number of columns.
     */
    public int getColumns() {
        return columns;
    }

    /**
     * Get the vertices for this mesh.
     *
     * @return The vertices for this mesh.
     */
    public float[] getVertices() {
        // Returns the backing array itself, so writes through it change this mesh.
        return vertices;
    }

    /**
     * Set vertex at given index in the array, using x and y values.
     *
     * @param index Index where to place the vertex.
     * @param x     X position.
     * @param y     Y position.
     */
    public static void setVertex(float[] vertices, int index, float x, float y) {
        // Vertex n occupies slot 2n for x and slot 2n + 1 for y.
        vertices[index * 2 + 0] = x;
        vertices[index * 2 + 1] = y;
    }

    /**
     * Fill simple grid mesh on the basis of the rows and columns given in the constructor.
     *
     * @param width  Mesh width.
     * @param height Mesh height.
     */
    public void fillGrid(float width, float height) {
        int index = 0;
        int i, j;
        // The outer loop steps y by columns and the inner loop steps x by rows, so a vertex index
        // is j * (rows + 1) + i. A zero count divides zero by zero and yields NaN coordinates.
        for (j = 0; j <= columns; j++) {
            float y = j * height / columns;
            for (i = 0; i <= rows; i++) {
                float x = i * width / rows;
                setVertex(vertices, index++, originX + x, originY + y);
            }
        }
    }

    /**
     * Set base bitmap size for the mesh.
     *
     * @param w Width of the bitmap.
     * @param h Height of the bitmap
     */
    public void setBitmapSize(int w, int h) {
        // The field defaults of -1 mark an unset size. PageCurlMesh refuses to build a mesh while
        // either value is not positive.
        bitmapWidth = w;
        bitmapHeight = h;
    }
}
