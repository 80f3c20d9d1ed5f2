package com.brinera.analyzer.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JComponent;

/**
 * <p> Title: HYADelphiLayoutManager </p>
 * <p> Description:
 * LayoutManager que se asemeja a la forma de colocar los componentes al estilo
 * de Delphi.  Se utilizan las posiciones para los componentes: Top, Rigth,
 * Bottom, Left, Client y None. Todos los componentes solo se redimensionan
 * con respecto a la ventana, pero no se desplazan, al menos que su nueva
 * localizacion sea necesaria para evitar el cubrimiento y traslape de componentes,
 * todos los componentes se adicionan con None a menos que se indique lo contrario.
 * </p>
 */

public class  HYADelphiLayoutManager  implements LayoutManager2 {
    //Indicadores de la posicion de los componentes
    public static String TOP    = "Top";
    public static String BOTTOM = "Bottom";
    public static String LEFT   = "Left";
    public static String RIGHT  = "Right";
    public static String CLIENT = "Client";
    public static String NONE   = "None";
    //Separacion Horizontal - Vertical
    int hgap;
    int vgap;
    /**
     * Each component is expected in one list. Within TOP, BOTTOM, LEFT and RIGHT, list order is
     * the stacking order.
     */
    List componentListConstraintsTOP    = new ArrayList();
    List componentListConstraintsBOTTOM = new ArrayList();
    List componentListConstraintsCLIENT = new ArrayList();
    List componentListConstraintsNONE   = new ArrayList();
    List componentListConstraintsLEFT   = new ArrayList();
    List componentListConstraintsRIGHT  = new ArrayList();
    /**
     * Keyed by Component. Holds the last bounds observed or assigned for each registered
     * component, and all placement reads sizes from here.
     */
    Hashtable componentBoundsMap        = new Hashtable();

    /**
    * Constructor por Defecto
    */
    public HYADelphiLayoutManager() {
    this(0 /*Separacion Horizontal*/, 0 /*Separacion Vectical*/);
   }

   /**
   * Constructor Parametrizado
   * @param hgap Separacion Horizontal
   * @param vgap Separacion Vertical
   */
   public HYADelphiLayoutManager(int hgap, int vgap) {
      this.hgap = hgap;
      this.vgap = vgap;
   }

   /**
   * gets Horizontal gap.
   * @return Horizontal gap.
   */
   public int getHgap() {
      return hgap;
   }

   /**
   * sets Horizontal gap.
   * @param hgap Horizontal gap
   */
   public void setHgap(int hgap) {
      this.hgap = hgap;
   }

   /**
   * gets Vertical gap.
   * @return Vertical gap.
   */
   public int getVgap() {
       return vgap;
   }

   /**
   *sets Vertical gap.
   *@param vgap Vertical gap
   */
   public void setVgap(int vgap) {
      this.vgap = vgap;
   }

   /**
   * Adds    a     component  with     a   name.
   * @param name      The name component
   * @param component The Component
   */
   public void addLayoutComponent(String name, Component component) {
      // Adding locks the component itself, while removal and layout lock the container's tree
      // lock.
      synchronized (component) {
         //Por defecto todos los componentes se agregan como None
         componentListConstraintsNONE.add(component);
         // The bounds at add time are cached. Unsized components report 0,0,0,0, and the layout's
         // first pass ignores that value, so an unsized component keeps its cached entry.
         componentBoundsMap.put(component,component.getBounds());
      }
   }

   /**
   *removes a component.
   * @param component The component to be removed
   */
   public void removeLayoutComponent(Component component) {
      // The component is cleared from every list and from the cache, since adding does not check
      // whether it is already registered elsewhere.
      synchronized (component.getTreeLock()) {
        //Removemos todos las referencias del componente removido
        componentListConstraintsTOP.remove(component);
        componentListConstraintsBOTTOM.remove(component);
        componentListConstraintsLEFT.remove(component);
        componentListConstraintsRIGHT.remove(component);
        componentListConstraintsCLIENT.remove(component);
        componentListConstraintsNONE.remove(component);
        componentBoundsMap.remove(component);
      }
    }

   /**
   * Gets the preferred dimension .
   * @param target The container
   * @return Preferred Size
   */
   public Dimension preferredLayoutSize(Container target) {
    // Only NONE components count toward the preferred size; with none of them this is 0x0,
    // whatever TOP, BOTTOM, LEFT, RIGHT or CLIENT components hold.
    Dimension limite= new Dimension(0,0);
    if(componentListConstraintsNONE.size()>0 ){
       //Ajustar a valores positivos
       //x,y = menor posicion negativa de los componentes None, o cero
       int x=0,y=0;
       // Finds the most negative x and y among NONE components, or keeps 0 when all are at or
       // right of / below the origin.
       for(int i=0; i< componentListConstraintsNONE.size();i++){
         Rectangle rect=(Rectangle)(componentBoundsMap.get(componentListConstraintsNONE.get(i)));
         if(rect.x < x )
           x=rect.x;
         if(rect.y < y)
           y=rect.y;
        }
        //Corregir si es necesario los No negativo
        if(x < 0 || y < 0){
          //Iterador sobre los componentes registrados
          Enumeration list = componentBoundsMap.keys();
          // This shift applies to every registered component, docked ones included. It changes the
          // cached Rectangles in place and moves the components, so asking for a preferred size
          // has side effects. Example: the lowest NONE x is -10, so every cached x grows by 10.
          while(list.hasMoreElements()){
            //Un componente
            Component component = (Component)list.nextElement();;
            //Rectangulo del componente modificado la posicion X & Y con el mismo
            //tamano
           Rectangle rect = (Rectangle)(componentBoundsMap.get(component));
           rect.x+=Math.abs(x);
           rect.y+=Math.abs(y);
           //asignamos nueva posicion
           component.setBounds(rect);
          }
        }

        //Calculo de la medida del container
        int l=0,p=0;

        // The extent is the largest right edge and the largest bottom edge of the NONE components,
        // after the shift above. Example: boxes ending at x=120 and x=90 give a width of 120.
        for(int i=0; i< componentListConstraintsNONE.size();i++){
          Rectangle rect=(Rectangle)(componentBoundsMap.get(componentListConstraintsNONE.get(i)));
          //Borde derecho
          if(rect.x+rect.width >  l )
            l=rect.x+rect.width;
          //Borde inferior
          if(rect.y+rect.height > p)
            p=rect.y+rect.height;
          }

       return new Dimension(  l ,p );

      }else
       return limite;
   }


   /**
   * Gets the minimum dimension.
   * @param target Container
   */
   public Dimension minimumLayoutSize(Container target) {
    // No minimum size is imposed.
    return new Dimension( 0 , 0 );
   }

   /**
   Positions the components , so that docking layout's constraints are
   satisfied.  First, all the components are classified with respect to their
   constraints.

   */
   public void layoutContainer(Container target) {
      // The tree lock is held for the whole pass, so the child list and the bounds cache stay
      // consistent while components are moved.
      synchronized (target.getTreeLock()) {
          //Lista de todos los componentes de este container
          Component components[] = target.getComponents();
          //Rectangulo vacio temporal
          Rectangle rectanguloVacio = new Rectangle(0, 0, 0, 0);
          //Recorremos todos los componentes y calculamos lo que se caiga
          for (int i = 0; i < components.length; i++) {
             //Si el componente tiene el tamano del rectagulo temporal
             //no se aplica, Si el componente es igual no se aplica
             if ( !components[i].getBounds().equals( rectanguloVacio ) &&
              !components[i].getBounds().equals( (Rectangle)componentBoundsMap.get(components[i]) ) ) {
               //Se aplica
               componentBoundsMap.put(components[i],components[i].getBounds());
             }
          }
          //Recorrer todos los componentes adicionados con None
          for (int i = 0; i < components.length; i++) {
            // NONE components are put back to their cached bounds, which now include any change
            // the first pass picked up.
            if(componentListConstraintsNONE.contains(components[i]) )
               components[i].setBounds( (Rectangle)componentBoundsMap.get(components[i]) );
          }
          //vble auxiliar
          List noneList = new ArrayList();
          // The constraint lists are rebuilt in the container's child order. Components that are
          // no longer children drop out, and duplicates collapse. A component found in several
          // lists lands only in the first match, checked in the order NONE, TOP, BOTTOM, LEFT,
          // RIGHT, CLIENT.
          List topList = new ArrayList();
          List bottomList = new ArrayList();
          List leftList = new ArrayList();
          List rightList = new ArrayList();
          List clientList = new ArrayList();
          for (int i = 0; i < components.length; i++) {
             //Ubicar y clasidicar
             if(componentListConstraintsNONE.contains(components[i]) )
               noneList.add(components[i]);
             else
              if(componentListConstraintsTOP.contains(components[i]) )
                 topList.add(components[i]);
              else
              if(componentListConstraintsBOTTOM.contains(components[i]) )
                 bottomList.add(components[i]);
              else
              if(componentListConstraintsLEFT.contains(components[i]) )
                 leftList.add(components[i]);
              else
              if(componentListConstraintsRIGHT.contains(components[i]) )
                 rightList.add(components[i]);
              else
              if(componentListConstraintsCLIENT.contains(components[i]) )
                 clientList.add(components[i]);
          }
          //Asignar las modificadiones
          componentListConstraintsNONE=noneList;
          // From here on, lists handed out earlier by the getters or set through the setters are
          // no longer the ones this layout uses.
          componentListConstraintsTOP=topList;
          componentListConstraintsBOTTOM=bottomList;
          componentListConstraintsLEFT=leftList;
          componentListConstraintsRIGHT=rightList;
          componentListConstraintsCLIENT=clientList;
          //Recorrer componentes TOP
          for (int i = 0; i < componentListConstraintsTOP.size(); i++) {
             // TOP components stack down from y=0 at full container width, each keeping its cached
             // height. Example: heights 20 and 30 give y=0 and y=20, so the band ends at 50.
             Component c=(Component)(componentListConstraintsTOP.get(i));
                if(i == 0){

                    //Rectangulo del componente conservando su alto,
                    //pero extendido al ancho del container
                    c.setBounds(0,//X=Cero
                                0,//Y=Cero
                                (int)target.getBounds().getWidth(),//Ancho del Container
                                (int)((Rectangle)componentBoundsMap.get(c)).getHeight());//Alto del componente
                    //Almacenado
                    componentBoundsMap.put(c,c.getBounds());
                }else{
                  //Seguimos con el ultimo componente asignado
                  Component comp=(Component)(componentListConstraintsTOP.get(i-1));
                  //Rectangulo del componente con la posicion Y debajo del
                  //ultimo componente añadido, conservando su alto,
                  //pero extendido al ancho del container
                  c.setBounds(0,//X=Cero
                              (int)(((Rectangle)componentBoundsMap.get(comp)).getY()+((Rectangle)componentBoundsMap.get(comp)).getHeight()),//Y del componente que se añadio antes
                              (int)target.getBounds().getWidth(),//Ancho del Container
                              (int)((Rectangle)componentBoundsMap.get(c)).getHeight());//Alto del componente
                  //Almacenado
                  componentBoundsMap.put(c,c.getBounds());
                }
          }
          //Recorrer componentes BOTTOM
          for (int i = 0; i < componentListConstraintsBOTTOM.size(); i++) {
               // BOTTOM components stack up from the container's bottom edge at full width.
               // Example: a container height of 400 and heights 25 then 15 give y=375 and y=360.
               Component c=(Component)(componentListConstraintsBOTTOM.get(i));
               if(i == 0){

                   //Rectangulo del componente conservando su alto,
                   //pero extendido al ancho del container
                   c.setBounds(0,//X=Cero
                   (int)(target.getBounds().getHeight()-((Rectangle)componentBoundsMap.get(c)).getHeight()),//Y=Alto del Contenedor-Alto del componente
                   (int)target.getBounds().getWidth(),//Ancho del Container
                   (int)((Rectangle)componentBoundsMap.get(c)).getHeight());//Alto del componente
                   //Almacenado
                   componentBoundsMap.put(c,c.getBounds());
               }else{
                  //Seguimos con el ultimo componente asignado
                  c.setBounds(0,//X=Cero
                  ( int ) ( ( ( Component ) ( componentListConstraintsBOTTOM
                                            .get( i - 1 ) ) ).getBounds()
                           .getY() -
                           ( ( Rectangle ) ( componentBoundsMap.get( c ) ) )
                           .getHeight() ),//Y del componente que se añadio antes restado el alto del componente
                   (int)target.getBounds().getWidth(),//Ancho del Container
                   (int)((Rectangle)componentBoundsMap.get(c)).getHeight());//Alto del componente
                   //Almacenado
                   componentBoundsMap.put(c,c.getBounds());
               }
          }
          //Acumulando ultimo componente TOP
          int tamTOP=componentListConstraintsTOP.size();
          // With no TOP components, this empty rectangle makes the top band end at y=0. Otherwise
          // it is the cached Rectangle of the last TOP component.
          Rectangle boundsTop=new Rectangle( 0,0 ,0, 0);
          if( tamTOP > 0 ){
            boundsTop=(Rectangle)componentBoundsMap.get(componentListConstraintsTOP.get(tamTOP-1));
          }
          //Acumulando ultimo componenteBOTTOM
          int tamBOTTOM = componentListConstraintsBOTTOM.size();
          //Inicializamos en lA 'Y' del fondo de la ventana y altura cero
          Rectangle boundsBOTTOM=new Rectangle(0,(int)target.getBounds().getHeight(),0,0);
          // The default sits at the container's bottom edge with height 0, so without BOTTOM
          // components the bottom band takes no space.
          if( tamBOTTOM > 0 )
             boundsBOTTOM=(Rectangle)componentBoundsMap.get(componentListConstraintsBOTTOM.get(tamBOTTOM-1));
          //Alinear-Redimensionar Todos los componentes Izquierdos
          for ( int i = 0; i < componentListConstraintsLEFT.size();i++) {
              // LEFT components run left to right from x=0, each keeping its cached width. Their
              // height is bottomY - topEnd. Example: a height of 400, a top band ending at 50 and
              // a bottom band starting at 360 give 310. No clamping is applied if the bands
              // overlap.
              Component c = ( Component ) ( componentListConstraintsLEFT.get( i ) );
              if ( i == 0 ) {
                  //Rectangulo del componente conservando su ancho,
                  //pero extendido a partir despues del top
                  //hasta antes del bottom
                  c.setBounds( 0,//X=Cero
                          ( int ) ( boundsTop.getY() +
                                   boundsTop.getHeight() ) ,//Y del componente TOP
                          ( int ) ( ( ( Rectangle ) ( componentBoundsMap.get( c ) ) )
                                   .getWidth() ),//Ancho del componente Left
                          //Alto del Rectangulo ---> tam. vertical-----------------
                          ( int ) (target.getBounds().getHeight() - (boundsTop.getY() +
                                boundsTop.getHeight()) - (target.getBounds().getHeight()-boundsBOTTOM.getY() )  ) );//Fin recipiente menos altura top
                  //menos altura bottom desde el fondo
                  //Almacenado
                  componentBoundsMap.put( c, c.getBounds() );
              } else {
                 //Seguimos con el ultimo componente asignado
                 Component comp = ( Component ) ( componentListConstraintsLEFT.get( i - 1 ) );
                 //Rectangulo del componente conservando su ancho,
                 //horizontalmente al lado del ultimo componente LEFT,
                 //verticalmente despues del top hasta antes del bottom
                 c.setBounds( ( int ) ( ( ( Rectangle ) ( componentBoundsMap.get( comp ) ) ).getX() +
                                       ( ( Rectangle ) ( componentBoundsMap.get( comp ) ) ).getWidth() ),//X del componente
                             //LEFT que se añadio antes mas ancho del componente LEFT anterior
                             //Misma posicion Y del componente LEFT anterior
                             ( int ) ( ( Rectangle ) ( componentBoundsMap.get( comp ) ) ).getY(),
                             ( int ) ( ( Rectangle ) ( componentBoundsMap.get( c ) ) ).getWidth(),//Ancho del componente LEFT 'c'
                             //Alto del Rectangulo ---> tam. vertical-----------------
                             ( int ) (target.getBounds().getHeight() - (boundsTop.getY() +
                                boundsTop.getHeight()) - (target.getBounds().getHeight()-boundsBOTTOM.getY() )  ) );//Fin recipiente menos altura top
                             //menos altura bottom desde el fondo
                 //Almacenado
                 componentBoundsMap.put( c, c.getBounds() );
                }
             }
             //Alinear-Redimensionar de Derecha a izquierda todos los componentes
             //Derechos
             for ( int i = 0; i < componentListConstraintsRIGHT.size();i++) {
                  // RIGHT components run right to left from the container's right edge. Example: a
                  // width of 600 and widths 100 then 80 give x=500 and x=420. They share the LEFT
                  // height rule.
                  Component c=(Component)(componentListConstraintsRIGHT.get(i));
                  if(i == 0){
                      //Rectangulo del componente conservando su ancho,
                      //pero extendido a partir despues del top
                      //hasta antes del bottom
                      c.setBounds((int)(target.getBounds().getWidth()-((Rectangle)componentBoundsMap.get(c)).getWidth()),//X=Rigth del Container menos el ancho del componente
                      (int)(boundsTop.getY()+boundsTop.getHeight()),//Y del componente TOP
                      (int)((Rectangle)componentBoundsMap.get(c)).getWidth(),//Ancho del componente Right
                      //Alto del Rectangulo ---> tam. vertical-----------------
                      ( int ) (target.getBounds().getHeight() - (boundsTop.getY() +boundsTop.getHeight()) -
                              (target.getBounds().getHeight()-boundsBOTTOM.getY() )));//Fin recipiente menos altura top menos altura bottom
                            //desde el fondo
                      //Almacenado
                      componentBoundsMap.put(c,c.getBounds());
                  }else{
                      //Seguimos con el ultimo componente asignado
                      Component comp=(Component)(componentListConstraintsRIGHT.get(i-1));
                      //Rectangulo del componente conservando su ancho,
                      //horizontalmente a la izquierda del ultimo componente RIGHT,
                      //verticalmente despues del top hasta antes del bottom
                      c.setBounds((int)(((Rectangle)componentBoundsMap.get(comp)).getX()-
                                  ((Rectangle)componentBoundsMap.get(c)).getWidth()),//X del componente
                              //RIGHT que se añadio antes menos ancho del componente
                              //Misma posicion Y del componente RIGHT anterior
                              (int)(((Rectangle)componentBoundsMap.get(comp)).getY()),//Y---------------
                              (int)((Rectangle)componentBoundsMap.get(c)).getWidth(),
                              //Alto del Rectangulo ---> tam. vertical-----------------
                              ( int ) (target.getBounds().getHeight() - (boundsTop.getY() +boundsTop.getHeight()) -
                                       (target.getBounds().getHeight()-boundsBOTTOM.getY() )));//Fin recipiente menos altura top menos altura bottom
                                      //desde el fondo
                      //Almacenado
                      componentBoundsMap.put(c,c.getBounds());
                    }
              }

              //Ultimo componente Left
              int tamLeft = componentListConstraintsLEFT.size();
              //Inicializamos en la X cero, en la 'Y' despues del top,
              //con ancho y altura cero
              Rectangle lastLEFT = new Rectangle(0,( int ) (boundsTop.getBounds().getY() +
                                                            boundsTop.getBounds().getHeight()),
                                                            0,0 );
              // The default has x=0 and width 0, so without LEFT components the client area starts
              // at the left edge.
              if( tamLeft > 0 ){
                //Ultimo componente Left
                lastLEFT=(Rectangle)componentBoundsMap.get(componentListConstraintsLEFT.get(tamLeft-1));
              }
              //Ultimo componente Right
              int tamRight = componentListConstraintsRIGHT.size();
              //Inicializamos en la X del borde derecho de la ventana, en la 'Y'
              //despues del top, con ancho y altura cero
              Rectangle lastRIGHT = new Rectangle( (int)target.getBounds().getWidth(),( int )
                                                   (boundsTop.getBounds().getY() + boundsTop.getBounds().getHeight()),0,0 );
              // The default sits at the container's right edge, so without RIGHT components the
              // client area reaches that edge. Its y is the top band's end, the same y the RIGHT
              // components get.
              if( tamRight > 0 ){
                //Ultimo componente RIGHT
                lastRIGHT=(Rectangle)componentBoundsMap.get(componentListConstraintsRIGHT.get(tamRight-1));
              }
              //Client-Reubicar-Y-Redimensionar
              if ( componentListConstraintsCLIENT.size() > 0 ){
                  // Only the first CLIENT component is placed. Its width is rightX - leftEnd.
                  // Example: a width of 600, LEFT ending at 120 and RIGHT starting at 420 give
                  // 300. Other CLIENT components keep their current bounds.
                  Component c=(Component)(componentListConstraintsCLIENT.get(0));
                  //Rectangulo del componente se muestra en el area despues del top
                  //hasta antes del bottom, despues del left y antes del rigth
                  c.setBounds( ( int ) ( lastLEFT.getX() + lastLEFT.getWidth() ),//X despues del componente
                  //LEFT que se añadio antes -------------------------------------
                  //Posicion Y del ultimo componente RIGHT
                  ( int ) (lastRIGHT.getBounds().getY()),//Y---------------
                  //Nuevo Ancho es el del recipente restado el fin del Left -------------------
                  //y el espacio desde la X del Rigth hasta el borde derecho
                  ( int ) ( target.getBounds().getWidth() -
                          ( lastLEFT.getX() + lastLEFT.getWidth() ) -
                          ( target.getBounds().getWidth() - lastRIGHT.getX() ) ),
                  //Alto del Rectangulo ---> tam. vertical-----------------
                  ( int ) (target.getBounds().getHeight() - (boundsTop.getY() +
                                            boundsTop.getHeight()) - (target.getBounds().getHeight()-boundsBOTTOM.getY() )  ) );//Fin recipiente menos altura top
                          //menos altura bottom desde el fondo
                  //Almacenado
                  componentBoundsMap.put( c, c.getBounds() );
                }
       }
   }

   /**
    * JComponents are validated and other components only repainted. The tree lock keeps the child
    * array stable during the loop.
    */
   public void updateManagedComponentsUI(Container target){
     synchronized (target.getTreeLock()) {
         Component components[] = target.getComponents();
         for (int i = 0; i < components.length; i++) {
            if( components[i] instanceof JComponent )
               ( ( JComponent ) components[i]).validate();
            else
              components[i].repaint();
         }
      }

   }

   /**
   * Adds a component into the layout.
   * @param component The component.
   * @param constraints The constraints.
   */
   public void addLayoutComponent(Component component, Object constraints){
    synchronized (component) {
      // Bounds are cached before classification, so a component with an unrecognised constraint is
      // still cached.
      componentBoundsMap.put(component,component.getBounds());
      // Matching ignores case. A String that matches no constant puts the component in no list, so
      // layout never moves it and getConstraintsFor returns null for it. A null or non-String
      // constraint falls back to NONE.
      if (constraints != null && constraints instanceof String){
        if(((String)constraints).equalsIgnoreCase(TOP)){
          // Adding the same component twice appends it again. The next layout pass removes the
          // duplicate.
          componentListConstraintsTOP.add( component );
        }else if(((String)constraints).equalsIgnoreCase(BOTTOM)){
            componentListConstraintsBOTTOM.add( component );
        }else if (((String)constraints).equalsIgnoreCase(LEFT)) {
            componentListConstraintsLEFT.add( component );
        }else if (((String)constraints).equalsIgnoreCase(RIGHT)) {
            componentListConstraintsRIGHT.add( component );
        }else if (((String)constraints).equalsIgnoreCase(CLIENT)) {
            componentListConstraintsCLIENT.add( component );
        }else if (((String)constraints).equalsIgnoreCase(NONE)) {
            componentListConstraintsNONE.add( component );
        }
      }else
        //Por defecto todos los componentes se agregan como None
        componentListConstraintsNONE.add( component );
    }
   }

   /**
   * Returns the alignment along the x axis.
   * @param target the component which needs to be laid out.
   * @return the alignment along the x axis
   */
   public float getLayoutAlignmentX(Container target) {
        // The container is centered along the x axis.
        return 0.5f;
   }

  /**
  * Returns the alignment along the y axis.
  * @param target the component which needs to be laid out.
  * @return the alignment along the y axis
  */
  public float getLayoutAlignmentY(Container target) {
      // The container is centered along the y axis.
      return 0.5f;
  }

  /**
   * Invalidates the layout.
   * @param target the component which needs to be laid out.
   */
  public void invalidateLayout(Container target) {
  }

   /**
   *  Returns the maximum dimensions for this layout given the components
   *  in the specified target container.
   */
   public Dimension maximumLayoutSize(Container target){
      // The maximum size is unbounded in both directions.
      return new Dimension (Integer.MAX_VALUE, Integer.MAX_VALUE );
   }

   /**
   * Get the bounds of the specified comp inside the layout area of the parent.
   * @param component the Component to query
   * @return the component rectangule bounds
   */
   public Rectangle getBoundsFor(Component component) {
     // The cached Rectangle itself is returned, so changing it changes what the next layout reads.
     Object aux=componentBoundsMap.get(component);
     if (aux !=null && aux instanceof Rectangle)
       return (Rectangle)aux;
     return null;
   }

   /**
   * Get the constriants of the specified comp inside the layout area of the parent.
   * @param component the Component to query
   * @return the component constraints
   */
   public String getConstraintsFor(Component component){
      // The check order here is TOP first, whereas layoutContainer checks NONE first. The two can
      // disagree for a component held in more than one list.
      if(componentListConstraintsTOP.contains(component))
         return TOP;
      else if(componentListConstraintsBOTTOM.contains(component))
         return BOTTOM;
      else if(componentListConstraintsLEFT.contains(component))
         return LEFT;
      else if(componentListConstraintsRIGHT.contains(component))
         return RIGHT;
      else if(componentListConstraintsCLIENT.contains(component))
         return CLIENT;
      else if(componentListConstraintsNONE.contains(component))
         return NONE;
      else
         return null;
   }

   public void setComponentListConstraintsTOP(List componentListConstraintsTOP) {
     this.componentListConstraintsTOP = componentListConstraintsTOP;
   }

   public List getComponentListConstraintsTOP() {
     return componentListConstraintsTOP;
   }

   public void setComponentListConstraintsBOTTOM(List
                                                 componentListConstraintsBOTTOM) {
     this.componentListConstraintsBOTTOM = componentListConstraintsBOTTOM;
   }

   public List getComponentListConstraintsBOTTOM() {
     return componentListConstraintsBOTTOM;
   }

   public void setComponentListConstraintsCLIENT(List
                                                 componentListConstraintsCLIENT) {
     this.componentListConstraintsCLIENT = componentListConstraintsCLIENT;
   }

   public List getComponentListConstraintsCLIENT() {
     return componentListConstraintsCLIENT;
   }

   public void setComponentListConstraintsNONE(List componentListConstraintsNONE) {
     this.componentListConstraintsNONE = componentListConstraintsNONE;
   }

   public List getComponentListConstraintsNONE() {
     return componentListConstraintsNONE;
   }

   public void setComponentListConstraintsLEFT(List componentListConstraintsLEFT) {
     this.componentListConstraintsLEFT = componentListConstraintsLEFT;
   }

   public List getComponentListConstraintsLEFT() {
     return componentListConstraintsLEFT;
   }

   public void setComponentListConstraintsRIGHT(List
                                                componentListConstraintsRIGHT) {
     this.componentListConstraintsRIGHT = componentListConstraintsRIGHT;
   }

   public List getComponentListConstraintsRIGHT() {
     return componentListConstraintsRIGHT;
   }

   /**
    * Every docked component is read from this map during layout, so a replacement map needs an
    * entry for each of them.
    */
   public void setComponentBoundsMap(Hashtable componentBoundsMap) {
     this.componentBoundsMap = componentBoundsMap;
   }

   public Hashtable getComponentBoundsMap() {
     return componentBoundsMap;
   }

}
